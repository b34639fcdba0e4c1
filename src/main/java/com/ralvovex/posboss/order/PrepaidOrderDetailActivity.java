/*
 * Shows the details of one stored-value order. onCreate reads order_id from the intent, looks up
 * the eight TextViews by id, and only then requests the order, because the response callback
 * writes into those fields. The callback turns the numeric order type and pay type codes into
 * labelled text the same way the net order screen does. It also shows the paid and gift amounts
 * with labels.
 */
package com.ralvovex.posboss.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.order.model.PrepaidOrderInfo;

public class PrepaidOrderDetailActivity extends CuteActivity {

    private String orderId;

    private TextView tvNo;
    private TextView tvTime;
    private TextView tvFrom;
    private TextView tvMemberId;
    private TextView tvClerk;
    private TextView tvPayMethod;
    private TextView tvPayAmount;
    private TextView tvFreeAmount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaidorder_detail);
        loadArguments();
        initViews();
        loadOrderDetail();
    }

    private void loadArguments() {
        orderId = getIntent().getStringExtra("order_id");
    }

    /**
     * findViewById runs after setContentView in onCreate, so each id must exist in
     * activity_prepaidorder_detail; otherwise the field stays null and the later setText in the
     * callback throws.
     */
    private void initViews() {
        getTitleBar().setHeaderTitle("储值订单详情");
        tvNo = (TextView) findViewById(R.id.tv_no);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvMemberId = (TextView) findViewById(R.id.tv_member_id);
        tvClerk = (TextView) findViewById(R.id.tv_clerk);
        tvPayMethod = (TextView) findViewById(R.id.tv_pay_method);
        tvPayAmount = (TextView) findViewById(R.id.tv_pay_amount);
        tvFreeAmount = (TextView) findViewById(R.id.tv_free_amount);
    }

    private void loadOrderDetail() {
        setObservable(createService(OrderApi.class).getPrepaidDetail(orderId), new ResultSubscriber<BaseResult<PrepaidOrderInfo>>(getStatusView()) {
            @Override
            public void onNext(BaseResult<PrepaidOrderInfo> data) {
                super.onNext(data);

                tvNo.setText("订单号码：" + data.data.orderId);
                tvTime.setText("下单时间：" + data.data.orderTime);
                // orderType 0 maps to store, 1 to stored value and anything else to network;
                // payType below maps 1 to mobile, 2 to cash and the rest to bank card.
                if (data.data.orderType == 0) {
                    tvFrom.setText("订单来源：门店");
                } else if (data.data.orderType == 1) {
                    tvFrom.setText("订单来源：储值");
                } else {
                    tvFrom.setText("订单来源：网络");
                }
                tvMemberId.setText("会员ID：" + data.data.memberId);
                tvClerk.setText("收银员：" + data.data.cashierName);

                if (data.data.payType == 1) {
                    tvPayMethod.setText("付款方式：移动支付");
                } else if (data.data.payType == 2) {
                    tvPayMethod.setText("付款方式：现金");
                } else {
                    tvPayMethod.setText("付款方式：银行卡支付");
                }

                tvPayAmount.setText("支付金额：" + data.data.payAmount);
                tvFreeAmount.setText("赠送金额：" + data.data.giftAmount);
            }
        });
    }
}
