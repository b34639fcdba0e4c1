/*
 * Shows a combine rule's large and small products and lets the user run the rule for a chosen
 * count. onCreate reads the rule id from the Intent, registers for count changes and requests the
 * rule detail from DealService; the response fills the labels and sets the count limit to the
 * small product's stock divided by splitNumber. The enter button confirms through a dialog, then
 * sends the execute request with the rule's id and the current count, and a successful result with
 * data opens CombineCompleteActivity.
 */
package com.ralvovex.posboss.deal.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.CombineInfo;
import com.ralvovex.posboss.deal.model.ExecuteInfo;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

/**
 * Loads one combine rule by id and executes it for a chosen count. It acts as CountMinusView's
 * listener, and count changes arrive through onChanged.
 */
public class ExecuteCombineRuleActivity extends CuteActivity implements CountChangeListener {

    @Bind(R.id.lny_root)
    View mLnyRoot;
    @Bind(R.id.tv_large_deal_name)
    TextView mTvLargeDealName;
    @Bind(R.id.tv_large_deal_price)
    TextView mTvLargeDealPrice;
    @Bind(R.id.tv_large_deal_number)
    TextView mTvLargeDealNumber;
    @Bind(R.id.tv_small_deal_name)
    TextView mTvSmallDealName;
    @Bind(R.id.tv_small_deal_price)
    TextView mTvSmallDealPrice;
    @Bind(R.id.tv_small_deal_number)
    TextView mTvSmallDealNumber;
    @Bind(R.id.tv_add_stock)
    TextView mTvAddStock;
    @Bind(R.id.countMinusView)
    CountMinusView mCountMinusView;
    // 从上一个界面传递过来的id
    private int combineId;
    // 组装详情
    public CombineInfo combineInfo;

    /**
     * Started without a request code, so nothing is returned to the caller.
     */
    public static void start(Context context, int combineId) {
        Intent intent = new Intent(context, ExecuteCombineRuleActivity.class);
        intent.putExtra("combine_id", combineId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_combine_rule);
        // A blank CombineInfo keeps combineInfo non-null until the detail response replaces it.
        combineInfo = new CombineInfo();
        // The id must be read before loadCombineInfo, which sends it in the request.
        loadCombineId();
        initViews();
        loadCombineInfo();
    }

    private void loadCombineId() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        combineId = intent.getIntExtra("combine_id", 0);
    }

    private void loadCombineInfo() {
        setObservable(createService(DealService.class).getCombineRuleDetail(combineId), new
                ResultSubscriber<BaseResult<CombineInfo>>(getStatusView(), 2) {
                    @Override
                    public void onNext(BaseResult<CombineInfo> combineInfoBaseResult) {
                        super.onNext(combineInfoBaseResult);
                        if (combineInfoBaseResult.data != null) {
                            combineInfo = combineInfoBaseResult.data;
                            // splitNumber is forced to at least 1, since both the limit here and
                            // onChanged divide by it. Example: small stock 25 and splitNumber 4
                            // give a limit of 25 / 4 = 6 by integer division, and the label starts
                            // at 4 for count 1.
                            combineInfo.splitNumber = combineInfo.splitNumber <= 0 ? 1 : combineInfo.splitNumber;
                            mTvLargeDealName.setText(combineInfo.largeProductName);
                            mTvLargeDealPrice.setText("当前库存：" + combineInfo.largeProductStock);
                            mTvLargeDealNumber.setText(combineInfo.largeProductBarcode);
                            mCountMinusView.setStock(String.valueOf(ValueUtils.parseInt(combineInfo
                                    .smallProductStock) / combineInfo.splitNumber));
                            mCountMinusView.setCount(1);
                            mTvSmallDealName.setText(combineInfo.smallProductName);
                            mTvSmallDealPrice.setText("当前库存:" + combineInfo.smallProductStock);
                            mTvSmallDealNumber.setText(combineInfo.smallProductBarcode);
                            mTvAddStock.setText("将减少库存:" + combineInfo.splitNumber);
                        }
                    }
                });
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("执行组装规则");
        mCountMinusView.setNotifyChangeListener(this);
    }

    private void confirmExecute() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要执行此商品组装规则？");
        // A null listener still dismisses the dialog when tapped, and no request is sent.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id sent is the one from the detail response, not combineId from the Intent.
                setObservable(createService(DealService.class).getCombineRuleExecute(combineInfo.id, mCountMinusView
                                .getCount()),
                        new ResultSubscriber<BaseResult<ExecuteInfo>>(getStatusView(), 2) {
                            @Override
                            public void onNext(BaseResult<ExecuteInfo> executeInfoBaseResult) {
                                super.onNext(executeInfoBaseResult);
                                // Only a successful result with data moves on; finishing removes
                                // this screen so back does not return to a rule already executed.
                                if (executeInfoBaseResult.isSuccess()) {
                                    if (executeInfoBaseResult.data != null) {
                                        CombineCompleteActivity.start(ExecuteCombineRuleActivity.this,
                                                executeInfoBaseResult.data);
                                        finish();
                                    }
                                }
                            }
                        });
            }
        });
        builder.show();
    }

    /**
     * Only btn_enter is handled, and execution always goes through the confirmation dialog.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                confirmExecute();
                break;
        }
    }

    @Override
    public void onChanged() {
        // The label updates only while the count is within the limit, and a larger count leaves it
        // at its last value. Example with limit 6 and splitNumber 4: count 3 shows 12, count 7
        // changes nothing.
        if (mCountMinusView.getCount() <= ValueUtils.parseInt(combineInfo.smallProductStock) / combineInfo
                .splitNumber) {
            mTvAddStock.setText("将减少库存:" + mCountMinusView.getCount() * combineInfo.splitNumber);
        }
    }
}
