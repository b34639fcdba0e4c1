/*
 * Shows the outcome of a payment or order for one order number and then sends the user on. The
 * three static launchers put a type code, the order number and either a price or a flag into the
 * intent. onCreate reads them back, may start a remote lookup of the amount due, and then
 * showResultUi picks the layout by type. The continue button and the back key both choose the next
 * screen by the same type: type 1 reopens the stock-order list, and any other type returns to the
 * main screen.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.member.model.StockDetail;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.StockOrderActivity;
import com.tencent.stat.StatService;

public class PayResultActivity extends CuteActivity {

    @Bind(R.id.iv_pay_result)
    ImageView mIvResult;
    @Bind(R.id.tv_key)
    TextView mTvKey;
    @Bind(R.id.tv_order_no)
    TextView mTvOrderNo;
    @Bind(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @Bind(R.id.btn_continue)
    TextView mBtnContinue;
    @Bind(R.id.btn_home)
    TextView mBtnHome;
    /**
     * 0 is paid, 1 is failed and 2 is order created. Any other value matches no case in
     * showResultUi, so the views keep their layout defaults.
     */
    private int payType;
    private String orderNo;
    /**
     * Stays null unless the screen was started through startPayResultWithPrice, and null hides the
     * price line in the success layout.
     */
    private String orderPrice;
    /**
     * When true, onCreate fetches the order amount, and handleSuccess checks it again before
     * showing that amount.
     */
    private boolean supportGqw;

    public static void startPayResult(Context context, int type, String orderNo) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_no", orderNo);
        context.startActivity(intent);
    }

    /**
     * Only this launcher can make onCreate call loadOrderAmount, so orderNo must then be a numeric
     * string.
     */
    public static void startPayResultGqw(Context context, int type, String orderNo, boolean isSupportGqw) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("is_Support_Gqw", isSupportGqw);
        context.startActivity(intent);
    }

    public static void startPayResultWithPrice(Context context, int type, String orderNo, String orderPrice) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("order_price", orderPrice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        getTitleBar().setHeaderTitle("支付结果");
        // An intent without a type reads as 0, so it gets the success layout.
        payType = getIntent().getIntExtra("type", 0);
        orderNo = getIntent().getStringExtra("order_no");
        if (getIntent().hasExtra("order_price")) {
            orderPrice = getIntent().getStringExtra("order_price");
        }
        supportGqw = getIntent().getBooleanExtra("is_Support_Gqw", false);
        if (supportGqw) {
            // A null or empty order number sends id 0. Any other value goes through
            // Integer.valueOf, which throws NumberFormatException for text such as "A12".
            loadOrderAmount(TextUtils.isEmpty(orderNo) ? 0 : Integer.valueOf(orderNo));
        }
        showResultUi();

    }

    private void showResultUi() {
        switch (payType) {
            case 0:
                // Records a paySuccess event with the Tencent stats service before the layout is
                // filled.
                StatService.trackCustomEvent(this, "paySuccess", "click");
                //支付成功
                mTvOrderPrice.setVisibility(View.VISIBLE);
                mTvOrderNo.setVisibility(View.VISIBLE);
                mBtnHome.setVisibility(View.VISIBLE);
                mIvResult.setImageResource(R.mipmap.ic_pay_success);
                mTvKey.setTextColor(ContextCompat.getColor(this, R.color.cl_89));
                mTvKey.setText("支付成功");
                mTvOrderNo.setText("订单号：" + orderNo);
                mTvOrderPrice.setText("支付金额：" + orderPrice);
                // The price line is made visible above so that this check alone decides it: a
                // missing price hides it after its text is set.
                if (orderPrice == null) {
                    mTvOrderPrice.setVisibility(View.GONE);
                }
                break;
            case 1:
                // The failure layout hides the order number, price and home button, and relabels
                // the continue button.
                mTvOrderPrice.setVisibility(View.GONE);
                mTvOrderNo.setVisibility(View.GONE);
                mBtnHome.setVisibility(View.GONE);
                mTvKey.setTextColor(ContextCompat.getColor(this, R.color.cl_fc5));

                mIvResult.setImageResource(R.mipmap.ic_pay_failure);
                mTvKey.setText("支付失败");
                mBtnContinue.setText("知道了");
                break;
            case 2:
                //已生成订单
                mTvOrderPrice.setVisibility(View.GONE);
                mTvOrderNo.setVisibility(View.VISIBLE);
                mBtnHome.setVisibility(View.VISIBLE);
                mTvKey.setTextColor(ContextCompat.getColor(this, R.color.cl_89));
                mIvResult.setImageResource(R.mipmap.ic_pay_success);
                mTvKey.setText("已成功生成订单！");
                mTvOrderNo.setText("订单号：" + orderNo);
                break;
        }
    }

    /**
     * Requests the stock detail for the given id and subscribes through setObservable, with the
     * activity's status view handed to the subscriber. A successful reply with data replaces the
     * price line with the amount due. For example, an orderAmount of 12.50 shows the money symbol
     * followed by 12.50.
     */
    public void loadOrderAmount(int id) {

        setObservable(RetrofitClient.getInstance().create(OperationApi.class)
                .getStockDetail(id), new ResultSubscriber<BaseResult<StockDetail>>(getStatusView(), 1) {
            @Override
            public void handleSuccess(BaseResult<StockDetail> baseResult) {
                super.handleSuccess(baseResult);
                if (baseResult.data != null && supportGqw) {
                    StockDetail.ThirdOrder thirdOrder = baseResult.data.thirdOrder;
                    mTvOrderPrice.setVisibility(View.VISIBLE);
                    mTvOrderPrice.setText("应付金额：" + UiUtils.getString(R.string.money_symbol) + thirdOrder.orderAmount);
                }
            }
        });
    }

    /**
     * Uses the same routing as onBackPressed for the continue button. MainActivity is started with
     * CLEAR_TOP, so if it is already in the task the activities above it, this one included, are
     * closed.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                if (payType == 1) {
                    StockOrderActivity.open(this, 1);
                    finish();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }
                break;
            case R.id.btn_home:
                // Home opens MainActivity at index 0, where continue and back use index 1.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the screen is chosen as the continue
        // button does.
        super.onBackPressed();
        if (payType == 1) {
            StockOrderActivity.open(this, 1);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index", 1);
            startActivity(intent);
        }
    }
}
