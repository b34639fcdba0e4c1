/*
 * Shows one order's details after fetching them from OrderApi. onCreate sets the layout and title,
 * reads order_id and type from the launching intent, then starts the request, so the arguments are
 * in place before loadOrderDetail uses them. When the response arrives, the purchased items are
 * added as rows, showBaseInfo fills the fields both order kinds share, and then either the
 * delivery fields or the cashier fields are filled depending on type. Views that belong to the
 * other kind are left untouched.
 */
package com.ralvovex.posboss.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.order.model.BaseOrderInfo;
import com.ralvovex.posboss.order.model.NetOrderInfo;
import com.ralvovex.posboss.order.model.PurchasesOrder;
import com.ralvovex.posboss.order.model.ShopOrderInfo;

import java.util.List;

public class NetOrderDetailActivity extends CuteActivity {

    /**
     * Container that receives one inflated row per purchased item in showPurchases.
     */
    @Bind(R.id.lny_order_deal)
    LinearLayout mLnyDeal;
    @Bind(R.id.tv_from)
    TextView mTvFrom;
    @Bind(R.id.tv_pay_method)
    TextView mTvPayMethod;
    @Bind(R.id.tv_amount)
    TextView mTvAmount;
    @Bind(R.id.tv_coupon)
    TextView mTvCoupon;
    @Bind(R.id.tv_store_pay)
    TextView mTvStorePay;
    @Bind(R.id.tv_delivery_fee)
    TextView mTvDeliveryFee;
    @Bind(R.id.tv_order_total)
    TextView mTvOrderTotal;
    @Bind(R.id.tv_order_income)
    TextView mTvOrderIncome;


    @Bind(R.id.tv_no)
    TextView mTvNo;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_member_id)
    TextView mTvMemberId;

    @Bind(R.id.tv_receive_name)
    TextView mTvReceiveName;
    @Bind(R.id.tv_receive_tel)
    TextView mTvReceiveTel;
    @Bind(R.id.tv_receive_address)
    TextView mTvReceiveAddres;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.tv_order_status)
    TextView mTvOrderStatus;

    @Bind(R.id.tv_clerk)
    TextView mTvClerk;
    @Bind(R.id.tv_shopper)
    TextView mTvShopper;

    private String orderId;
    /**
     * Chooses the request: 0 fetches a net order and any other value a store order; it defaults to
     * 0 when the intent has no type extra.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netorder_detail);
        getTitleBar().setHeaderTitle("订单详情");
        loadArguments();
        loadOrderDetail();
    }

    private void loadArguments() {
        orderId = getIntent().getStringExtra("order_id");
        type = getIntent().getIntExtra("type", 0);
    }


    /**
     * A null or empty list adds nothing. Each row is inflated against mLnyDeal with attach set to
     * false so it gets that parent's layout params, then appended with addView, so rows add to
     * whatever the container already holds.
     */
    private void showPurchases(List<PurchasesOrder> data) {
        if (null != data && data.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (PurchasesOrder item : data) {
                View view = inflater.inflate(R.layout.item_net_order_detail, mLnyDeal, false);
                ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                TextView stock = (TextView) view.findViewById(R.id.tv_stock);
                TextView price = (TextView) view.findViewById(R.id.tv_left_2);

                ImageLoader.loadThumbnail(this, item.img, icon);
                title.setText(item.name);
                // The price is the yuan sign followed by salePrice as it is, so a salePrice of
                // 12.5 shows as ¥12.5.
                price.setText("¥" + item.salePrice);
                mLnyDeal.addView(view);
            }
        }
    }

    /**
     * orderType 0 shows store, 1 shows stored value and any other value shows network; payType 1
     * shows mobile payment, 2 cash and anything else bank card, so an unknown code such as 7 falls
     * into the last branch of each chain.
     */
    private void showBaseInfo(BaseOrderInfo data) {
        if (data.orderType == 0) {
            mTvFrom.setText("门店");
        } else if (data.orderType == 1) {
            mTvFrom.setText("储值");
        } else {
            mTvFrom.setText("网络");
        }

        if (data.payType == 1) {
            mTvPayMethod.setText("移动支付");
        } else if (data.payType == 2) {
            mTvPayMethod.setText("现金");
        } else {
            mTvPayMethod.setText("银行卡支付");
        }

        // These amounts go to setText with no label, while the four lines below are prefixed with
        // a Chinese label by string concatenation.
        mTvAmount.setText(data.payAmount);
        mTvCoupon.setText(data.couponAmount);
        mTvStorePay.setText(data.prepaidcardpayAmount);
        mTvDeliveryFee.setText(data.deliverFee);
        mTvOrderTotal.setText(data.orderAmount);
        mTvOrderIncome.setText(data.income);

        mTvNo.setText("订单号码：" + data.orderId);
        mTvTime.setText("下单时间：" + data.orderTime);
        mTvMemberId.setText("会员ID：" + data.memberId);
        mTvRemark.setText("订单备注：" + data.orderRemarks);
    }

    private void showNetOrderInfo(NetOrderInfo data) {
        mTvReceiveName.setText("收货人：" + data.contactName);
        mTvReceiveTel.setText("收货电话：" + data.contactTelephone);
        mTvReceiveAddres.setText(data.receiptrAddress);
        // Only status 0 reads as completed; every other value, unknown ones included, reads as
        // ordered.
        if (data.orderStatus == 0) {
            mTvOrderStatus.setText("订单状态：已完成");
        } else {
            mTvOrderStatus.setText("订单状态：已下单");
        }
    }

    private void showShopOrderInfo(ShopOrderInfo data) {
        mTvClerk.setText("收银员：" + data.cashierName);
        mTvShopper.setText("导购员：" + data.salesmanName);
    }


    /**
     * Both branches call super.onNext before drawing, which leaves status handling to
     * ResultSubscriber. Both also pass data.data to showBaseInfo, which compiles because
     * NetOrderInfo and ShopOrderInfo are both accepted as BaseOrderInfo.
     */
    private void loadOrderDetail() {
        if (type == 0) {
            setObservable(createService(OrderApi.class).getNetDetail(orderId), new ResultSubscriber<BaseResult<NetOrderInfo>>(getStatusView()) {
                @Override
                public void onNext(BaseResult<NetOrderInfo> data) {
                    super.onNext(data);
                    showPurchases(data.data.purchasesList);
                    showBaseInfo(data.data);
                    showNetOrderInfo(data.data);
                }
            });
        } else {
            setObservable(createService(OrderApi.class).getStoreDetail(orderId), new ResultSubscriber<BaseResult<ShopOrderInfo>>(getStatusView()) {
                @Override
                public void onNext(BaseResult<ShopOrderInfo> data) {
                    super.onNext(data);
                    showPurchases(data.data.purchasesList);
                    showBaseInfo(data.data);
                    showShopOrderInfo(data.data);
                }
            });
        }
    }
}
