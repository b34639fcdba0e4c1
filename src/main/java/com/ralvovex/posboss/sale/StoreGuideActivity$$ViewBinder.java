/*
 * Connects StoreGuideActivity's two view fields to the views with ids store_guide_switch and
 * store_guide_layout in the given source, and clears both fields again on unbind.
 */
package com.ralvovex.posboss.sale;

import android.view.View;

import com.ralvovex.posboss.R;

public class StoreGuideActivity$$ViewBinder<T extends com.ralvovex.posboss.sale.StoreGuideActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, if the layout lacks this id, so either layout the
    // activity sets must contain it.
    view = finder.findRequiredView(source, R.id.store_guide_switch, "field 'mStoreGuideSwitch'");
    target.mStoreGuideSwitch = finder.castView(view, R.id.store_guide_switch, "field 'mStoreGuideSwitch'");
    view = finder.findRequiredView(source, R.id.store_guide_layout, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.store_guide_layout, "field 'mRv'");
  }

  @Override public void unbind(T target) {
    target.mStoreGuideSwitch = null;
    target.mRv = null;
  }
}
