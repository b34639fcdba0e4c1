/*
 * Connects NewShop1Activity's annotated fields to the views of its layout.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;

import com.ralvovex.posboss.R;

public class NewShop1Activity$$ViewBinder<T extends NewShop1Activity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in source and cast to its declared type; a missing view fails
   * the bind, and the quoted field name appears in that error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_et_phone, "field 'mItemEtPhone'");
    target.mItemEtPhone = finder.castView(view, R.id.item_et_phone, "field 'mItemEtPhone'");
    view = finder.findRequiredView(source, R.id.item_et_code, "field 'mItemEtCode'");
    target.mItemEtCode = finder.castView(view, R.id.item_et_code, "field 'mItemEtCode'");
    view = finder.findRequiredView(source, R.id.item_click, "field 'mItemClick'");
    target.mItemClick = finder.castView(view, R.id.item_click, "field 'mItemClick'");
  }

  /**
   * Nulls the same three fields so that the views are no longer referenced.
   */
  @Override public void unbind(T target) {
    target.mItemEtPhone = null;
    target.mItemEtCode = null;
    target.mItemClick = null;
  }
}
