/*
 * Lets the user create or edit a recharge rule, held in a Promotion object. onCreate picks the
 * mode from whether a "promotion" extra is present. Add mode starts from an empty Promotion and
 * hides delete. Edit mode fills the form from the passed one. Save runs validate, then readForm,
 * then an add or update request. Delete sends promotion.id. Each successful request shows a toast
 * and finishes the screen.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.operation.model.Promotion;

public class AddRuleActivity extends CuteActivity {

    @Bind(R.id.itv_name)
    ItemEditView itvName;
    @Bind(R.id.itv_recharge_num)
    ItemEditView itvRechargeNum;
    @Bind(R.id.itv_give_money)
    ItemEditView itvGiveMoney;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.btn_save)
    Button mBtnSave;

    /**
     * The rule being edited; readForm writes into this object, and it is the same object sent to
     * the add or update call.
     */
    private Promotion promotion;
    /**
     * Set once in onCreate and never changed, so it alone decides whether save calls
     * addRechargeRule or updateRechargeRule.
     */
    private boolean isNewRule;

    /**
     * Starts without an extra, which puts the screen in add mode.
     */
    public static void launch(Context context) {
        start(context, AddRuleActivity.class);
    }

    /**
     * The extra key "promotion" must match the key that onCreate reads, or the screen opens in add
     * mode.
     */
    public static void launchWithPromotion(Context context, Promotion promotion) {

        Intent intent = new Intent(context, AddRuleActivity.class);
        intent.putExtra("promotion", promotion);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_rule);
        // Binding must happen before the title setters run, since setNewTitle hides mBtnDelete and
        // fillForm writes into the bound fields.
        ButterKnife.bind(this);

        promotion = (Promotion) getIntent().getSerializableExtra("promotion");
        isNewRule = promotion == null;

        if (isNewRule) {
            promotion = new Promotion();
            setNewTitle();
        } else {
            setEditTitle();
        }

    }

    /**
     * Validation runs before readForm, so input that fails the checks leaves promotion untouched.
     */
    private void save() {

        if (!validate()) return;
        readForm();

        if (isNewRule) {
            setObservable(RetrofitClient.getInstance().create(OperationApi.class).addRechargeRule(promotion), new ResultSubscriber(getStatusView(), 2) {
                @Override
                public void handleSuccess(BaseResult baseResult) {
                    super.handleSuccess(baseResult);

                    ToastUtils.showShort("添加成功");
                    AddRuleActivity.this.finish();
                }

            });
        } else {
            setObservable(RetrofitClient.getInstance().create(OperationApi.class).updateRechargeRule(promotion), new ResultSubscriber(getStatusView(), 2) {
                @Override
                public void handleSuccess(BaseResult baseResult) {
                    super.handleSuccess(baseResult);

                    ToastUtils.showShort("修改成功");
                    AddRuleActivity.this.finish();
                }

            });

        }

    }

    /**
     * Checks only the name and the recharge amount; the gift amount is optional and handled in
     * readForm.
     */
    private boolean validate() {

        if (TextUtils.isEmpty(itvName.getValue())) {
            ToastUtils.showShort("活动名称不能为空!");
            return false;
        }

        // Parsing only happens when the text is non-empty, because || short-circuits. Any value
        // equal to zero, such as "0" or "0.00", is rejected, and so is text that is not a number.
        if (TextUtils.isEmpty(itvRechargeNum.getValue()) || ValueUtils.parseDouble(itvRechargeNum.getValue()) == 0) {
            ToastUtils.showShort("充值金额不能为空或0!");
            return false;
        }

        return true;
    }

    /**
     * Only the name field moves its cursor to the end. giftAmount is turned into text by
     * concatenating it with an empty string.
     */
    private void fillForm() {

        itvName.setValue(promotion.activityName).moveCursorToEnd();
        itvRechargeNum.setValue(promotion.rechargeAmount);
        itvGiveMoney.setValue(promotion.giftAmount + "");

    }

    /**
     * The recharge amount is stored as the raw text. A blank gift field becomes "0", for example
     * "" gives "0" and "5" stays "5".
     */
    private void readForm() {

        promotion.activityName = itvName.getValue();
        promotion.rechargeAmount = itvRechargeNum.getValue();
        promotion.giftAmount = TextUtils.isEmpty(itvGiveMoney.getValue()) ? "0" : itvGiveMoney.getValue();

    }

    /**
     * A new rule has nothing on the server to delete, so its delete button is removed from the
     * layout.
     */
    private void setNewTitle() {
        getTitleBar().setHeaderTitle("添加规则");
        mBtnDelete.setVisibility(View.GONE);
    }

    private void setEditTitle() {
        getTitleBar().setHeaderTitle("编辑规则");
        fillForm();
    }

    /**
     * Both buttons share this handler and are told apart by view id. Delete sends promotion.id and
     * is reachable only in edit mode, because setNewTitle hides the button.
     */
    @OnClick({R.id.btn_delete, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:

                setObservable(RetrofitClient.getInstance().create(OperationApi.class).deleteRechargeRule(promotion.id), new ResultSubscriber(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult baseResult) {
                        super.handleSuccess(baseResult);

                        ToastUtils.showShort("删除成功");
                        AddRuleActivity.this.finish();
                    }

                });

                break;
            case R.id.btn_save:

                save();

                break;
        }
    }
}
