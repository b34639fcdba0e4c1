/*
 * Binds AfficheContentActivity's mTv to the tv view when bind runs and sets it back to null in
 * unbind; findRequiredView fails if the layout lacks that id.
 */
package com.ralvovex.posboss.sale;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class AfficheContentActivity$$ViewBinder<T extends AfficheContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTv = finder.castView(finder.findRequiredView(source, R.id.tv, "field 'mTv'"), R.id.tv, "field 'mTv'");
  }

  @Override
  public void unbind(T target) {
    target.mTv = null;
  }
}
