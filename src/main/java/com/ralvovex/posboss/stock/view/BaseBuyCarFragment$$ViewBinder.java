/*
 * Binds the five views of a BaseBuyCarFragment layout into its fields and clears them again. bind
 * looks up each id in the given source and casts the view to its field's type, failing with the
 * field name in the message when a view is missing or has another type. unbind sets every field
 * back to null so the fragment drops its references to the views.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.stock.view.widget.BuyCarView;

public class BaseBuyCarFragment$$ViewBinder<T extends BaseBuyCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buy_price, "field 'mTvBuyPrice'");
    target.mTvBuyPrice = (TextView) finder.castView(view, R.id.tv_buy_price, "field 'mTvBuyPrice'");
    view = finder.findRequiredView(source, R.id.buy_car_view, "field 'mBuyCarView'");
    target.mBuyCarView = (BuyCarView) finder.castView(view, R.id.buy_car_view, "field 'mBuyCarView'");
    view = finder.findRequiredView(source, R.id.tv_dot, "field 'mTvDot'");
    target.mTvDot = (TextView) finder.castView(view, R.id.tv_dot, "field 'mTvDot'");
    view = finder.findRequiredView(source, R.id.buy_car, "field 'mBuyCar'");
    // The cart container is stored as a plain View, so it needs no cast.
    target.mBuyCar = view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
  }

  @Override public void unbind(T target) {
    target.mTvBuyPrice = null;
    target.mBuyCarView = null;
    target.mTvDot = null;
    target.mBuyCar = null;
    target.mBtnSubmit = null;
  }
}
