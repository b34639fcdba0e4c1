/*
 * Copies view references from the inflated layout into twelve fields of an UpdateSplitActivity,
 * and clears them again, so the activity can reach its name, price, barcode, counter and button
 * views by field. bind must run after the content view is set and before any of those fields is
 * read. After unbind, every field bind set is null.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

public class UpdateSplitActivity$$ViewBinder<T extends UpdateSplitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up a view by id, failing with the quoted field name in the message if
   * the layout lacks it, then casts the view to the field's type and stores it on the target. This
   * binder wires no button clicks; it only assigns fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_large, "field 'mTvAddLarge'");
    target.mTvAddLarge = finder.castView(view, R.id.tv_add_large, "field 'mTvAddLarge'");
    view = finder.findRequiredView(source, R.id.tv_add_small, "field 'mTvAddSmall'");
    target.mTvAddSmall = finder.castView(view, R.id.tv_add_small, "field 'mTvAddSmall'");
    view = finder.findRequiredView(source, R.id.tv_large_deal_name, "field 'mTvLargeDealName'");
    target.mTvLargeDealName = finder.castView(view, R.id.tv_large_deal_name, "field 'mTvLargeDealName'");
    view = finder.findRequiredView(source, R.id.tv_large_deal_price, "field 'mTvLargeDealPrice'");
    target.mTvLargeDealPrice = finder.castView(view, R.id.tv_large_deal_price, "field 'mTvLargeDealPrice'");
    view = finder.findRequiredView(source, R.id.tv_large_deal_number, "field 'mTvLargeDealNumber'");
    target.mTvLargeDealNumber = finder.castView(view, R.id.tv_large_deal_number, "field 'mTvLargeDealNumber'");
    view = finder.findRequiredView(source, R.id.tv_small_deal_name, "field 'mTvSmallDealName'");
    target.mTvSmallDealName = finder.castView(view, R.id.tv_small_deal_name, "field 'mTvSmallDealName'");
    view = finder.findRequiredView(source, R.id.tv_small_deal_price, "field 'mTvSmallDealPrice'");
    target.mTvSmallDealPrice = finder.castView(view, R.id.tv_small_deal_price, "field 'mTvSmallDealPrice'");
    view = finder.findRequiredView(source, R.id.tv_small_deal_number, "field 'mTvSmallDealNumber'");
    target.mTvSmallDealNumber = finder.castView(view, R.id.tv_small_deal_number, "field 'mTvSmallDealNumber'");
    // The counter is cast to CountMinusView, so a layout holding another view type under this id
    // fails here at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.countMinusView, "field 'mCountMinusView'");
    target.mCountMinusView = finder.castView(view, R.id.countMinusView, "field 'mCountMinusView'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.btn_execute, "field 'mBtnExecute'");
    target.mBtnExecute = finder.castView(view, R.id.btn_execute, "field 'mBtnExecute'");
  }


  /**
   * Releases the same twelve references that bind assigned, so the target no longer holds views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvAddLarge = null;
    target.mTvAddSmall = null;
    target.mTvLargeDealName = null;
    target.mTvLargeDealPrice = null;
    target.mTvLargeDealNumber = null;
    target.mTvSmallDealName = null;
    target.mTvSmallDealPrice = null;
    target.mTvSmallDealNumber = null;
    target.mCountMinusView = null;
    target.mBtnSave = null;
    target.mBtnDelete = null;
    target.mBtnExecute = null;
  }
}
