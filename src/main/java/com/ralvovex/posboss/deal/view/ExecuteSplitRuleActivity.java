/*
 * Screen that carries out one split rule, turning units of a large product into stock of a small
 * product. It is opened through start with a rule id. onCreate sets the layout, reads the id,
 * registers the counter listener and then requests the rule detail. When the detail loads, both
 * products are shown and the counter is seeded. Each counter change recalculates the projected
 * added stock. Tapping btn_enter asks for confirmation, then sends the rule id and count, and on a
 * successful result with data it opens the completion screen and closes itself.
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
import com.ralvovex.posboss.deal.model.ExecuteInfo;
import com.ralvovex.posboss.deal.model.SplitInfo;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

/**
 * 执行拆分规则
 */
public class ExecuteSplitRuleActivity extends CuteActivity implements CountChangeListener {
    /**
     * Taken from the "split_id" extra, and 0 when the extra is absent.
     */
    private int splitId;
    /**
     * Created empty in onCreate and later replaced by the loaded detail, so reads before the load
     * see default field values rather than a null reference.
     */
    public SplitInfo splitInfo;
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

    public static void start(Context context, int splitId) {
        Intent starter = new Intent(context, ExecuteSplitRuleActivity.class);
        // The key must match the one readSplitId reads.
        starter.putExtra("split_id", splitId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_split_rule);
        splitInfo = new SplitInfo();
        // The id has to be read before loadSplitInfo builds the request from it.
        readSplitId();
        // This registers a listener on mCountMinusView, so it runs after the layout is set.
        initTitleBar();
        loadSplitInfo();
    }

    private void readSplitId() {
        splitId = getIntent().getIntExtra("split_id", 0);
    }

    private void loadSplitInfo() {
        setObservable(createService(DealService.class).getSplitRuleDetail(splitId), new ResultSubscriber<BaseResult<SplitInfo>>(getStatusView(), 2) {
            @Override
            public void onNext(BaseResult<SplitInfo> loadedResult) {
                super.onNext(loadedResult);
                if (loadedResult.data != null) {
                    splitInfo = loadedResult.data;
                    // A splitNumber of zero or less becomes 1. For example, 0 turns into 1, so one
                    // large unit shows one added small unit.
                    splitInfo.splitNumber = splitInfo.splitNumber <= 0 ? 1 : splitInfo.splitNumber;
                    mTvLargeDealName.setText(splitInfo.largeProductName);
                    mTvLargeDealPrice.setText("当前库存：" + splitInfo.largeProductStock);
                    mTvLargeDealNumber.setText(splitInfo.largeProductBarcode);
                    // The counter receives the large stock and starts at 1, which matches the
                    // added-stock text below showing splitNumber for one unit.
                    mCountMinusView.setStock(splitInfo.largeProductStock);
                    mCountMinusView.setCount(1);
                    mTvSmallDealName.setText(splitInfo.smallProductName);
                    mTvSmallDealPrice.setText("当前库存:" + splitInfo.smallProductStock);
                    mTvSmallDealNumber.setText(splitInfo.smallProductBarcode);
                    mTvAddStock.setText("将新增库存:" + splitInfo.splitNumber);
                }
            }
        });
    }

    private void initTitleBar() {
        getTitleBar().setHeaderTitle("执行拆分规则");
        // Registering this activity is what makes onChanged run on each count change.
        mCountMinusView.setNotifyChangeListener(this);
    }

    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要执行此商品拆分规则？");
        // A null listener makes Cancel just dismiss the dialog.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request uses the id from the loaded detail, not splitId from the intent,
                // together with the counter's current count.
                setObservable(createService(DealService.class).getSplitRuleExecute(splitInfo.id, mCountMinusView.getCount()), new ResultSubscriber<BaseResult<ExecuteInfo>>(getStatusView(), 2) {
                    @Override
                    public void onNext(BaseResult<ExecuteInfo> loadResult) {
                        super.onNext(loadResult);
                        // Only a successful result that also carries data moves on, and any other
                        // result leaves the user on this screen.
                        if (loadResult.isSuccess()) {
                            if (loadResult.data != null) {
                                SplitCompleteActivity.start(ExecuteSplitRuleActivity.this,loadResult.data);
                                // Finishing means going back from the completion screen skips this
                                // one.
                                ExecuteSplitRuleActivity.this.finish();
                            }
                        }
                    }
                });
            }
        });
        builder.show();
    }

    /**
     * Only btn_enter has an action, and every other id falls through to the empty default.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter:
                showConfirmDialog();
                break;
            default:

                break;
        }
    }

    /**
     * Called by the counter when its count changes. Added stock is splitNumber times the count,
     * e.g. 6 per unit × 3 units = 18. The text is updated only while the count is within the parsed
     * large stock.
     */
    @Override
    public void onChanged() {
        if(mCountMinusView.getCount() <= ValueUtils.parseInt(splitInfo.largeProductStock)) {
            mTvAddStock.setText("将新增库存:" + splitInfo.splitNumber * mCountMinusView.getCount());
        }
    }
}
