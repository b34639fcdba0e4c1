/*
 * Connects the split-rule screen's layout views to the activity's fields. bind looks up each
 * required view by resource id in the source, casts every one except the root to its field's type,
 * and assigns it. unbind clears the same nine fields so the activity no longer holds the views.
 * Each lookup carries the field's name as a string, which ButterKnife uses in the error it raises
 * when a view is missing or has the wrong type. The views can only be found once the activity's
 * layout is in place.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

public class ExecuteSplitRuleActivity$$ViewBinder<T extends ExecuteSplitRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mLnyRoot is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.lny_root, "field 'mLnyRoot'");
    target.mLnyRoot = view;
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
    view = finder.findRequiredView(source, R.id.tv_add_stock, "field 'mTvAddStock'");
    target.mTvAddStock = finder.castView(view, R.id.tv_add_stock, "field 'mTvAddStock'");
    // castView fails unless the layout's view with this id really is a CountMinusView.
    view = finder.findRequiredView(source, R.id.countMinusView, "field 'mCountMinusView'");
    target.mCountMinusView = finder.castView(view, R.id.countMinusView, "field 'mCountMinusView'");
  }

  /**
   * After this runs, any use of these fields before the next bind meets null.
   */
  @Override public void unbind(T target) {
    target.mLnyRoot = null;
    target.mTvLargeDealName = null;
    target.mTvLargeDealPrice = null;
    target.mTvLargeDealNumber = null;
    target.mTvSmallDealName = null;
    target.mTvSmallDealPrice = null;
    target.mTvSmallDealNumber = null;
    target.mTvAddStock = null;
    target.mCountMinusView = null;
  }
}
