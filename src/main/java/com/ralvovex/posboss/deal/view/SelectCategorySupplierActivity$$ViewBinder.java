/*
 * Binds the elv view in the source to SelectCategorySupplierActivity.mElv, with ButterKnife
 * failing if the id is missing, and unbind clears that field.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class SelectCategorySupplierActivity$$ViewBinder<T extends com.ralvovex.posboss.deal.view.SelectCategorySupplierActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.elv, "field 'mElv'");
    target.mElv = finder.castView(view, R.id.elv, "field 'mElv'");
  }

  @Override
  public void unbind(T target) {
    target.mElv = null;
  }
}
