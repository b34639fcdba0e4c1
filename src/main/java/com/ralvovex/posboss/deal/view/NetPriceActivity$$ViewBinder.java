/*
 * Binds the nine views of NetPriceActivity, three per sales channel: a MyItemView switch row, a
 * single ItemEditView price field and the LinearLayout panel that holds the prices. Each lookup
 * fails with the quoted field description if the layout lacks that id, and unbind sets all nine
 * fields back to null.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class NetPriceActivity$$ViewBinder<T extends NetPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, and castView converts it to the field's declared
    // type, so a view of another class under that id fails here and not later.
    View view;
    view = finder.findRequiredView(source, R.id.item_switch_net, "field 'mItemSwitchNet'");
    target.mItemSwitchNet = finder.castView(view, R.id.item_switch_net, "field 'mItemSwitchNet'");
    view = finder.findRequiredView(source, R.id.item_net, "field 'mItemNet'");
    target.mItemNet = finder.castView(view, R.id.item_net, "field 'mItemNet'");
    view = finder.findRequiredView(source, R.id.ll_net_price, "field 'mLlNetPrice'");
    target.mLlNetPrice = finder.castView(view, R.id.ll_net_price, "field 'mLlNetPrice'");
    view = finder.findRequiredView(source, R.id.item_switch_meituan, "field 'mItemSwitchMeituan'");
    target.mItemSwitchMeituan = finder.castView(view, R.id.item_switch_meituan, "field 'mItemSwitchMeituan'");
    view = finder.findRequiredView(source, R.id.item_meituan, "field 'mItemMeituan'");
    target.mItemMeituan = finder.castView(view, R.id.item_meituan, "field 'mItemMeituan'");
    view = finder.findRequiredView(source, R.id.ll_meituan_price, "field 'mLlMeituanPrice'");
    target.mLlMeituanPrice = finder.castView(view, R.id.ll_meituan_price, "field 'mLlMeituanPrice'");
    view = finder.findRequiredView(source, R.id.item_switch_ele, "field 'mItemSwitchEle'");
    target.mItemSwitchEle = finder.castView(view, R.id.item_switch_ele, "field 'mItemSwitchEle'");
    view = finder.findRequiredView(source, R.id.item_ele, "field 'mItemEle'");
    target.mItemEle = finder.castView(view, R.id.item_ele, "field 'mItemEle'");
    view = finder.findRequiredView(source, R.id.ll_ele_price, "field 'mLlElePrice'");
    target.mLlElePrice = finder.castView(view, R.id.ll_ele_price, "field 'mLlElePrice'");
  }

  /**
   * This must clear every field that bind sets; a field added to bind but left out here would keep
   * its view after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mItemSwitchNet = null;
    target.mItemNet = null;
    target.mLlNetPrice = null;
    target.mItemSwitchMeituan = null;
    target.mItemMeituan = null;
    target.mLlMeituanPrice = null;
    target.mItemSwitchEle = null;
    target.mItemEle = null;
    target.mLlElePrice = null;
  }
}
