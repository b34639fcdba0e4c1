/*
 * Finds nine required views in the source by id and assigns them to the activity's fields, casting
 * each to its field's type, and unbind nulls the same nine fields. An absent id, or a view of the
 * wrong type, makes binding fail with the quoted field name in its message.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class ExecuteCombineRuleActivity$$ViewBinder<T extends ExecuteCombineRuleActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.lny_root, "field 'mLnyRoot'");
		// mLnyRoot is declared as a plain View, so the found view is stored without a cast.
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

		view = finder.findRequiredView(source, R.id.countMinusView, "field 'mCountMinusView'");
		target.mCountMinusView = finder.castView(view, R.id.countMinusView, "field 'mCountMinusView'");
	}

	@Override
	public void unbind(final T target) {

		// Clearing every field releases the activity's hold on the view tree; a field left out
		// here would keep its view reachable after unbind.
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
