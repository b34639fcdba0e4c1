/*
 * Binds the seventeen views of the profit order detail screen to fields of the target activity,
 * and later clears them. bind looks up each view by its resource id in the given source and casts
 * it to the field's declared type. unbind sets the same fields back to null so the activity no
 * longer holds its views. The two methods must cover the same set of fields, so a field added to
 * one needs a matching line in the other.
 */
package com.ralvovex.posboss.setting.contacts;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class MyParnterProfitDetail2Activity$$ViewBinder<T extends MyParnterProfitDetail2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is fetched with findRequiredView, so a layout that lacks any of these ids makes
   * binding fail with an error that names the field from the quoted description, instead of
   * leaving the field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ry_goods, "field 'mRyGoods'");
    // castView converts the found view to the type of the field it is assigned to. A view of a
    // different class, such as a plain TextView under an id bound to a RecyclerView field, fails
    // here with the same description in the message.
    target.mRyGoods = finder.castView(view, R.id.ry_goods, "field 'mRyGoods'");
    view = finder.findRequiredView(source, R.id.item_shop, "field 'mItemShop'");
    target.mItemShop = finder.castView(view, R.id.item_shop, "field 'mItemShop'");
    view = finder.findRequiredView(source, R.id.item_pay_way, "field 'mItemPayWay'");
    target.mItemPayWay = finder.castView(view, R.id.item_pay_way, "field 'mItemPayWay'");
    view = finder.findRequiredView(source, R.id.item_money, "field 'mItemMoney'");
    target.mItemMoney = finder.castView(view, R.id.item_money, "field 'mItemMoney'");
    view = finder.findRequiredView(source, R.id.item_discount_price, "field 'mItemDiscountPrice'");
    target.mItemDiscountPrice = finder.castView(view, R.id.item_discount_price, "field 'mItemDiscountPrice'");
    view = finder.findRequiredView(source, R.id.item_delivery_fee, "field 'mItemDeliveryFee'");
    target.mItemDeliveryFee = finder.castView(view, R.id.item_delivery_fee, "field 'mItemDeliveryFee'");
    view = finder.findRequiredView(source, R.id.item_order_money, "field 'mItemOrderMoney'");
    target.mItemOrderMoney = finder.castView(view, R.id.item_order_money, "field 'mItemOrderMoney'");
    view = finder.findRequiredView(source, R.id.item_refuse, "field 'mItemRefuse'");
    target.mItemRefuse = finder.castView(view, R.id.item_refuse, "field 'mItemRefuse'");
    view = finder.findRequiredView(source, R.id.item_refuse_time, "field 'mItemRefuseTime'");
    target.mItemRefuseTime = finder.castView(view, R.id.item_refuse_time, "field 'mItemRefuseTime'");
    view = finder.findRequiredView(source, R.id.item_stock_num, "field 'mItemStockNum'");
    target.mItemStockNum = finder.castView(view, R.id.item_stock_num, "field 'mItemStockNum'");
    view = finder.findRequiredView(source, R.id.item_order_time, "field 'mItemOrderTime'");
    target.mItemOrderTime = finder.castView(view, R.id.item_order_time, "field 'mItemOrderTime'");
    view = finder.findRequiredView(source, R.id.item_receiver, "field 'mItemReceiver'");
    target.mItemReceiver = finder.castView(view, R.id.item_receiver, "field 'mItemReceiver'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.ll_profit, "field 'mLlProfit'");
    target.mLlProfit = finder.castView(view, R.id.ll_profit, "field 'mLlProfit'");
    view = finder.findRequiredView(source, R.id.miv_total_profit, "field 'mMivTotalProfit'");
    target.mMivTotalProfit = finder.castView(view, R.id.miv_total_profit, "field 'mMivTotalProfit'");
    view = finder.findRequiredView(source, R.id.tv_show_profit, "field 'mTvShowProfit'");
    target.mTvShowProfit = finder.castView(view, R.id.tv_show_profit, "field 'mTvShowProfit'");
  }

  /**
   * Nulls each field that bind assigned, in the same order. After this call the activity must not
   * touch these views until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mRyGoods = null;
    target.mItemShop = null;
    target.mItemPayWay = null;
    target.mItemMoney = null;
    target.mItemDiscountPrice = null;
    target.mItemDeliveryFee = null;
    target.mItemOrderMoney = null;
    target.mItemRefuse = null;
    target.mItemRefuseTime = null;
    target.mItemStockNum = null;
    target.mItemOrderTime = null;
    target.mItemReceiver = null;
    target.mTvAddress = null;
    target.mTvRemark = null;
    target.mLlProfit = null;
    target.mMivTotalProfit = null;
    target.mTvShowProfit = null;
  }
}
