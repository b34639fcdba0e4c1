/*
 * Binds the two views of AddDealCategoryActivity to its fields. bind looks up each required id in
 * the source view tree and casts it to the field's declared type. unbind sets both fields back to
 * null, so the activity no longer references the views.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class AddDealCategoryActivity$$ViewBinder<T extends com.ralvovex.posboss.deal.view.AddDealCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.edt_input, "field 'mEdtInput'");
    target.mEdtInput = finder.castView(view, R.id.edt_input, "field 'mEdtInput'");
  }

  @Override
  public void unbind(T target) {
    target.mTvName = null;
    target.mEdtInput = null;
  }
}
