/*
 * Shows one order whose profit is shared with a partner: the order's stock detail, plus the
 * partner profit rows of one profit type. launch passes the order id and profit type as extras,
 * and onCreate reads them and sets up the goods list and a phone popup. Every onResume starts two
 * separate network requests, one for the stock detail and one for the profit list, and each fills
 * its own part of the screen when it succeeds. The stock request also gives the popup its number
 * and dial action, and keeps that number in a field for the permission callback.
 */
package com.ralvovex.posboss.setting.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.TelPopupWindow;
import com.ralvovex.posboss.member.model.StockDetail;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.setting.contacts.adapter.ProfitGoodsAdapter;
import com.ralvovex.posboss.setting.contacts.model.MyParnterProfitDetailV2Bean;
import com.ralvovex.posboss.setting.contacts.service.PartnerService;

public class MyParnterProfitDetail2Activity extends CuteActivity {
  @Bind(R.id.ry_goods) RecyclerView mRyGoods;
  @Bind(R.id.item_shop) MyItemView mItemShop;
  @Bind(R.id.item_pay_way) MyItemView mItemPayWay;
  @Bind(R.id.item_money) MyItemView mItemMoney;
  @Bind(R.id.item_discount_price) MyItemView mItemDiscountPrice;
  @Bind(R.id.item_delivery_fee) MyItemView mItemDeliveryFee;
  @Bind(R.id.item_order_money) MyItemView mItemOrderMoney;
  @Bind(R.id.item_refuse) MyItemView mItemRefuse;
  @Bind(R.id.item_refuse_time) MyItemView mItemRefuseTime;
  @Bind(R.id.item_stock_num) MyItemView mItemStockNum;
  @Bind(R.id.item_order_time) MyItemView mItemOrderTime;
  @Bind(R.id.item_receiver) MyItemView mItemReceiver;
  @Bind(R.id.tv_address) TextView mTvAddress;
  @Bind(R.id.tv_remark) TextView mTvRemark;
  @Bind(R.id.ll_profit) LinearLayout mLlProfit;
  @Bind(R.id.miv_total_profit) MyItemView mMivTotalProfit;
  @Bind(R.id.tv_show_profit) TextView mTvShowProfit;

  private ProfitGoodsAdapter goodsAdapter;

  private StockDetail stockDetail;
  private MyParnterProfitDetailV2Bean profitDetail;
  private int orderId;
  private int profitType;
  /**
   * Store phone number from the latest stock detail. It is null until that request succeeds and is
   * read by the permission callback.
   */
  private String phone;
  /**
   * A single popup reused for every tap on the shop row. Its text and dial action are set again by
   * each successful stock detail load.
   */
  private TelPopupWindow dialog;

  /**
   * Both values are read back with a default of 0, so an intent that omits the extras gives order
   * id 0 and profit type 0.
   */
  public static void launch(Context context, int orderId, int profitType) {
    Intent intent = new Intent(context, MyParnterProfitDetail2Activity.class);
    intent.putExtra("id", orderId);
    intent.putExtra("profitType", profitType);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_parnter_profit_detail2);
    // Binding must follow setContentView, since the fields are looked up in the layout it
    // inflates.
    ButterKnife.bind(this);
    getTitleBar().setHeaderTitle("分润订单详情");
    orderId = getIntent().getIntExtra("id", 0);
    profitType = getIntent().getIntExtra("profitType", 0);
    initRecyclerView();
    dialog = new TelPopupWindow(this);
    // The isShowing check keeps repeated taps from showing the popup twice. Until the stock detail
    // arrives, the popup has no number or listener set by this class.
    mItemShop.setOnClickListener(v -> {
      if (!dialog.isShowing()) dialog.show(getContentView());
    });
  }

  private void initRecyclerView() {
    mRyGoods.setLayoutManager(new LinearLayoutManager(this));
    mRyGoods.addItemDecoration(new DividerDecoration.Builder(this).drawable(R.drawable.spacer_horizontal_list).margin(30).build());
    goodsAdapter = new ProfitGoodsAdapter(this);
    // Turned off so the goods list does not take part in nested scrolling with a scrolling parent.
    mRyGoods.setNestedScrollingEnabled(false);
    mRyGoods.setAdapter(goodsAdapter);
  }

  /**
   * Both requests rerun on every resume, for example after returning from the dialer, so the
   * binders below clear old content before adding new. The two requests run independently and may
   * finish in either order.
   */
  @Override protected void onResume() {
    super.onResume();
    loadStockDetail();
    loadProfits();
  }

  private void loadProfits() {
    setObservable(RetrofitClient.getInstance().create(PartnerService.class).getProfitDetail(orderId)
        , new ResultSubscriber<BaseResult<MyParnterProfitDetailV2Bean>>(getStatusView()) {
          @Override public void handleSuccess(BaseResult<MyParnterProfitDetailV2Bean> result) {
            super.handleSuccess(result);
            if (result.data == null) return;
            profitDetail = result.data;
            mMivTotalProfit.setValue(profitDetail.totalProfitAmount);
            // Cleared first because this runs on every resume; without it the rows from the
            // previous load would stay and be duplicated.
            mLlProfit.removeAllViews();
            for (int i = 0; i < profitDetail.profits.size(); i++) {
              // Only rows whose profitType equals the one from the intent are shown. With
              // profitType 1 and rows of types 1, 2, 1, two rows are added. The total set above is
              // not filtered.
              if(profitType == profitDetail.profits.get(i).profitType) {
                MyItemView myItemView = new MyItemView(MyParnterProfitDetail2Activity.this.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(MyParnterProfitDetail2Activity.this.getContext(), 40.0F));
                myItemView.setLayoutParams(params);
                myItemView.setLineVisible(8);
                myItemView.setArrowVisibility(false);
                myItemView.setKey(profitDetail.profits.get(i).storeName);
                myItemView.setValue(profitDetail.profits.get(i).profitAmount);
                mLlProfit.addView(myItemView);
              }
            }
            // Heading text: the first label for profitType 1, the second for any other value,
            // including the default 0.
            mTvShowProfit.setText(profitType == 1 ? "供货商销售分润" : "门店采购分润");
          }
        });
  }

  private void loadStockDetail() {
    //加载数据
    setObservable(RetrofitClient.getInstance().create(OperationApi.class).getStockDetail(orderId),
        new ResultSubscriber<BaseResult<StockDetail>>(getStatusView(), 1) {
          @Override public void handleSuccess(BaseResult<StockDetail> result) {
            super.handleSuccess(result);
            if (result.data == null) return;
            stockDetail = result.data;
            bindStockDetail();
            phone = result.data.storeTel;
            // The dial action uses the number from this result, and the same number is saved in
            // phone for onRequestPermissionsResult.
            MyParnterProfitDetail2Activity.this.dialog.setListener(() -> PermissionUtils.CallPermission.call(MyParnterProfitDetail2Activity.this.getContext(), result.data.storeTel)).setTelText(MyParnterProfitDetail2Activity.this.phone);
          }
        });
  }

  private void bindStockDetail() {
    // The shop row key is the store name followed by the phone icon image.
    SpannableStringBuilder spannableStringBuilder = new SpanUtils().append(stockDetail.storeName).appendImage(R.mipmap.ic_tel, 2).create();
    mItemShop.setKey(spannableStringBuilder);
    // orderStatus values 1 to 5 map to the five labels below in order; for example, 3 gives the
    // third. Any other value, such as 0 or 6, keeps this default label.
    String status = "未知";
    if (stockDetail.orderStatus == 1) {
      status = "已下单";
    } else if (stockDetail.orderStatus == 2) {
      status = "待发货";
    } else if (stockDetail.orderStatus == 3) {
      status = "已配送";
    } else if (stockDetail.orderStatus == 4) {
      status = "已完成";
    } else if (stockDetail.orderStatus == 5) {
      status = "已取消";
    }
    mItemShop.setValue(status);

    mItemPayWay.setValue(ValueUtils.paymentTypeName(stockDetail.payType));
    // The discount uses a literal currency sign, while the delivery fee and order total take the
    // sign from the money_symbol string resource.
    mItemDiscountPrice.setValue("¥" + stockDetail.totalDiscount);
    mItemDeliveryFee.setValue(UiUtils.getString(R.string.money_symbol) + stockDetail.deliveryFee);
    mItemOrderMoney.setValue(UiUtils.getString(R.string.money_symbol) + stockDetail.payAmount);
    mItemStockNum.setValue(stockDetail.orderNo);
    mItemOrderTime.setValue(stockDetail.orderTime);
    mItemReceiver.setValue(stockDetail.contactName + "(" + stockDetail.contactTel + ")");
    mTvAddress.setText(stockDetail.receiptAddress);
    mTvRemark.setText(stockDetail.orderRemarks);
    // Both the amount row and the order amount row show payAmount, but this row gets it without
    // the currency prefix.
    mItemMoney.setValue(stockDetail.payAmount);

    // Cleared before adding, so reloads on resume replace the list rather than append to it.
    goodsAdapter.clear();
    goodsAdapter.addAll(stockDetail.orderItems);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {

    // phone comes from the last stock detail load and is null before one succeeds.
    PermissionUtils.CallPermission.handleCallResult(this, requestCode, grantResults, phone);
  }
}
