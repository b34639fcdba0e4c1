/*
 * Connects DeliveryTimeActivity's time-row container, add-time text and save button to their view
 * ids. Clicks on the add-time text and on the save button both go to onViewClicked, which tells
 * them apart by view id. unbind clears all three fields.
 */
package com.ralvovex.posboss.setting.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class DeliveryTimeActivity$$ViewBinder<T extends com.ralvovex.posboss.setting.store.view.DeliveryTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.ll_time_group, "field 'mLlTimeGroup'");
    target.mLlTimeGroup = finder.castView(view, R.id.ll_time_group, "field 'mLlTimeGroup'");
    view = finder.findRequiredView(source, R.id.tv_add_new_time, "field 'mTvAddNewTime' and method 'onViewClicked'");
    target.mTvAddNewTime = finder.castView(view, R.id.tv_add_new_time, "field 'mTvAddNewTime'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not start
    // two screens or two saves.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clearing the fields drops the activity's hold on these views.
   */
  @Override public void unbind(T target) {
    target.mLlTimeGroup = null;
    target.mTvAddNewTime = null;
    target.mBtnSave = null;
  }
}
