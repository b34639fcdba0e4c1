/*
 * Creates, edits or deletes one full-reduction rule through the BaseEditActivity hooks. A
 * "minus_id" extra selects edit mode, loadDetail fetches the rule, and showDetail fills the two
 * inputs. loadData copies the form into reduceInfo and validates it before add or update requests.
 * Unlike the coupon screen, there is no scheme choice, and the inherited mRvDealPlan view is
 * hidden.
 */
package com.ralvovex.posboss.promotion.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.promotion.model.BasePromotionInfo;
import com.ralvovex.posboss.promotion.model.ReduceInfo;
import com.ralvovex.posboss.promotion.rule.RuleApi;

import rx.Observable;

public class UpdateMinusActivity extends BaseEditActivity {

    private ReduceInfo reduceInfo;
    @Bind(R.id.edt_buy_condition)
    TextView mEdtBuyCondition;
    @Bind(R.id.edt_buy_price)
    EditText mEdtBuyPrice;

    private int reduceId;

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, UpdateMinusActivity.class);
        intent.putExtra("minus_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_minus);
        reduceInfo = new ReduceInfo();
        // initView replaces this title once editMode is known.
        getTitleBar().setHeaderTitle("编辑满减规则");
        readIntentId();
        initView();
    }

    private void readIntentId() {
        if (getIntent().hasExtra("minus_id")) {
            editMode = true;
            reduceId = getIntent().getIntExtra("minus_id", 0);
        } else {
            editMode = false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Hides the inherited mRvDealPlan view on this screen.
        mRvDealPlan.setVisibility(View.GONE);
        getTitleBar().setHeaderTitle(editMode ? "编辑满减规则" : "新建满减规则");
    }


    // Copies the form into reduceInfo and validates it, showing a toast on the first invalid field.
    public boolean loadData() {
        if (super.fillPromotionInfo(reduceInfo)) {
            // Both amounts are copied as raw strings, and ValueUtils.isValidAmount below decides
            // whether each one is accepted.
            reduceInfo.matchAmount = mEdtBuyCondition.getText().toString();
            reduceInfo.fullReducedAmount = mEdtBuyPrice.getText().toString();
            // Empty checks come before range checks, and only the first failing field gets a
            // toast. For example, an empty condition with a bad price reports only the condition.
            if (TextUtils.isEmpty(reduceInfo.matchAmount)) {
                ToastUtils.showShortCentered("请输入满减条件");
            } else if (TextUtils.isEmpty(reduceInfo.fullReducedAmount)) {
                ToastUtils.showShortCentered("请输入满减金额");
            } else if (!ValueUtils.isValidAmount(reduceInfo.matchAmount)) {
                ToastUtils.showShortCentered("满减条件应该在0.00到999999.99之间");
            } else if (!ValueUtils.isValidAmount(reduceInfo.fullReducedAmount)) {
                ToastUtils.showShortCentered("满减金额应该在0.00到999999.99之间");
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public Observable<BaseResult<ReduceInfo>> loadDetail() {
        return createService(RuleApi.class).getReduce(reduceId);
    }

    @Override
    public Observable<BaseResult> save() {
        // Returns null when validation fails; the toast has already been shown.
        return loadData() ? createService(RuleApi.class).addReduce(reduceInfo) : null;
    }

    @Override
    public Observable<BaseResult> update() {
        return loadData() ? createService(RuleApi.class).updateReduce(reduceId, reduceInfo) : null;
    }

    @Override
    public Observable<BaseResult> delete() {
        // Delete skips loadData, so it needs only reduceId and not a valid form.
        return createService(RuleApi.class).deleteReduce(reduceId);
    }

    public void showReduceInfo(ReduceInfo reduceInfo) {
        // Keeps the fetched rule, so a later update writes the form into it instead of the blank
        // rule from onCreate.
        this.reduceInfo = reduceInfo;
        mEdtBuyCondition.setText(reduceInfo.matchAmount);
        mEdtBuyPrice.setText(reduceInfo.fullReducedAmount);
    }

    @Override
    public void showDetail(BasePromotionInfo promotionInfo) {
        showReduceInfo((ReduceInfo) promotionInfo);
    }
}
