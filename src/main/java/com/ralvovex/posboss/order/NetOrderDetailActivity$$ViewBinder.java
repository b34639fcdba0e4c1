/*
 * Wires the views of the order detail screen into the fields of NetOrderDetailActivity through
 * ButterKnife's binder contract. bind looks each id up in source and casts the found view into the
 * matching field, and unbind sets the same nineteen fields back to null, so the two lists must
 * stay in step whenever a field is added or removed.
 */
package com.ralvovex.posboss.order;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

/**
 * The type parameter lets the same binder serve NetOrderDetailActivity or any subclass of it,
 * since every assignment goes through target.
 */
public class NetOrderDetailActivity$$ViewBinder<T extends com.ralvovex.posboss.order.NetOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id and then casts it to the field's declared type;
   * findRequiredView fails with the quoted field text when the id is absent from source, so the
   * layout must already hold every one of these ids when bind runs.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lny_order_deal, "field 'mLnyDeal'");
    target.mLnyDeal = finder.castView(view, R.id.lny_order_deal, "field 'mLnyDeal'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'mTvFrom'");
    target.mTvFrom = finder.castView(view, R.id.tv_from, "field 'mTvFrom'");
    view = finder.findRequiredView(source, R.id.tv_pay_method, "field 'mTvPayMethod'");
    target.mTvPayMethod = finder.castView(view, R.id.tv_pay_method, "field 'mTvPayMethod'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.tv_amount, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'mTvCoupon'");
    target.mTvCoupon = finder.castView(view, R.id.tv_coupon, "field 'mTvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_store_pay, "field 'mTvStorePay'");
    target.mTvStorePay = finder.castView(view, R.id.tv_store_pay, "field 'mTvStorePay'");
    view = finder.findRequiredView(source, R.id.tv_delivery_fee, "field 'mTvDeliveryFee'");
    target.mTvDeliveryFee = finder.castView(view, R.id.tv_delivery_fee, "field 'mTvDeliveryFee'");
    view = finder.findRequiredView(source, R.id.tv_order_total, "field 'mTvOrderTotal'");
    target.mTvOrderTotal = finder.castView(view, R.id.tv_order_total, "field 'mTvOrderTotal'");
    view = finder.findRequiredView(source, R.id.tv_order_income, "field 'mTvOrderIncome'");
    target.mTvOrderIncome = finder.castView(view, R.id.tv_order_income, "field 'mTvOrderIncome'");
    view = finder.findRequiredView(source, R.id.tv_no, "field 'mTvNo'");
    target.mTvNo = finder.castView(view, R.id.tv_no, "field 'mTvNo'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_member_id, "field 'mTvMemberId'");
    target.mTvMemberId = finder.castView(view, R.id.tv_member_id, "field 'mTvMemberId'");
    view = finder.findRequiredView(source, R.id.tv_receive_name, "field 'mTvReceiveName'");
    target.mTvReceiveName = finder.castView(view, R.id.tv_receive_name, "field 'mTvReceiveName'");
    view = finder.findRequiredView(source, R.id.tv_receive_tel, "field 'mTvReceiveTel'");
    target.mTvReceiveTel = finder.castView(view, R.id.tv_receive_tel, "field 'mTvReceiveTel'");
    // The quoted text spells the field as mTvReceiveAddres to match the field name exactly, since
    // it only labels the error message for this id.
    view = finder.findRequiredView(source, R.id.tv_receive_address, "field 'mTvReceiveAddres'");
    target.mTvReceiveAddres = finder.castView(view, R.id.tv_receive_address, "field 'mTvReceiveAddres'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'mTvOrderStatus'");
    target.mTvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'mTvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_clerk, "field 'mTvClerk'");
    target.mTvClerk = finder.castView(view, R.id.tv_clerk, "field 'mTvClerk'");
    view = finder.findRequiredView(source, R.id.tv_shopper, "field 'mTvShopper'");
    target.mTvShopper = finder.castView(view, R.id.tv_shopper, "field 'mTvShopper'");
  }

  /**
   * Dropping the references lets the views be collected with their layout; after this, any code
   * still reading these fields from target gets null, so the display methods must not run once
   * unbind has been called.
   */
  @Override
  public void unbind(T target) {
    target.mLnyDeal = null;
    target.mTvFrom = null;
    target.mTvPayMethod = null;
    target.mTvAmount = null;
    target.mTvCoupon = null;
    target.mTvStorePay = null;
    target.mTvDeliveryFee = null;
    target.mTvOrderTotal = null;
    target.mTvOrderIncome = null;
    target.mTvNo = null;
    target.mTvTime = null;
    target.mTvMemberId = null;
    target.mTvReceiveName = null;
    target.mTvReceiveTel = null;
    target.mTvReceiveAddres = null;
    target.mTvRemark = null;
    target.mTvOrderStatus = null;
    target.mTvClerk = null;
    target.mTvShopper = null;
  }
}
