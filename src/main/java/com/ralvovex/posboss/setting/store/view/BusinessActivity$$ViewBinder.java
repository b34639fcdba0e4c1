/*
 * Binds BusinessActivity's mRecyclerView to the view with id recyclerView, and clears that
 * reference on unbind.
 */
package com.ralvovex.posboss.setting.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class BusinessActivity$$ViewBinder<T extends BusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
