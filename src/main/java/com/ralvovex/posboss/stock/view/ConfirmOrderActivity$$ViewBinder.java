/*
 * Wires ConfirmOrderActivity's views from its layout. bind looks up each required view by id,
 * casts it to its field's type and stores it on the target; it also gives the pay button a click
 * listener that calls onViewClicked. unbind clears the same five fields so the activity lets go of
 * its views. bind must run before any field is used, and onCreate does this through
 * ButterKnife.bind.
 */
package com.ralvovex.posboss.stock.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mTvNeedPay = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_need_pay, "field 'mTvNeedPay'"), R.id.tv_need_pay, "field 'mTvNeedPay'");
    View view;
    // The pay button's view is kept in a local because it both fills mBtnToPay and receives the
    // click listener; the description names both uses for the error report.
    view = finder.findRequiredView(source, R.id.btn_to_pay, "field 'mBtnToPay' and method 'onViewClicked'");
    target.mBtnToPay = (Button) finder.castView(view, R.id.btn_to_pay, "field 'mBtnToPay'");
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap does
    // not submit the order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLnyBottom = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.lny_bottom, "field 'mLnyBottom'"), R.id.lny_bottom, "field 'mLnyBottom'");
    target.mTvDesc = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTvNeedPay = null;
    target.mBtnToPay = null;
    target.mLnyBottom = null;
    target.mTvDesc = null;
  }
}
