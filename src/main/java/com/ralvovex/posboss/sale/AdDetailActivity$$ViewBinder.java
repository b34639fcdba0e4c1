/*
 * Binds AdDetailActivity's mLlPic to the ll_pic container on bind and clears it on unbind; a
 * missing view makes findRequiredView fail.
 */
package com.ralvovex.posboss.sale;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class AdDetailActivity$$ViewBinder<T extends AdDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLlPic = finder.castView(finder.findRequiredView(source, R.id.ll_pic, "field 'mLlPic'"), R.id.ll_pic, "field 'mLlPic'");
  }

  @Override
  public void unbind(T target) {
    target.mLlPic = null;
  }
}
