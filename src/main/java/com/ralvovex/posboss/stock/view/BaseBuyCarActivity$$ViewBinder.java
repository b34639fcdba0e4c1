/*
 * Binds BaseBuyCarActivity's five cart-bar views from the source by ID, and nulls them on unbind.
 * mBuyCar is stored as a plain View and so skips castView, while the other four are cast to their
 * field types. No click listeners are set here; BaseBuyCarActivity.refreshBuyCar attaches its own.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.stock.view.widget.BuyCarView;

public class BaseBuyCarActivity$$ViewBinder<T extends BaseBuyCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mTvBuyPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_buy_price, "field 'mTvBuyPrice'"), R.id.tv_buy_price, "field 'mTvBuyPrice'");
    target.mBuyCarView = (BuyCarView) finder.castView((View) finder.findRequiredView(source, R.id.buy_car_view, "field 'mBuyCarView'"), R.id.buy_car_view, "field 'mBuyCarView'");
    target.mTvDot = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dot, "field 'mTvDot'"), R.id.tv_dot, "field 'mTvDot'");
    target.mBuyCar = (View) finder.findRequiredView(source, R.id.buy_car, "field 'mBuyCar'");
    target.mBtnSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'"), R.id.btn_submit, "field 'mBtnSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same five fields that bind set, so the activity must not use them after
    // unbinding.
    target.mTvBuyPrice = null;
    target.mBuyCarView = null;
    target.mTvDot = null;
    target.mBuyCar = null;
    target.mBtnSubmit = null;
  }
}
