/*
 * Binds the header text and the list of TakeIntoStorageActivity's layout to its mTvHeader and
 * mRecyclerView fields, each required to exist, and nulls both on unbind so no view references
 * remain.
 */
package com.ralvovex.posboss.operation;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class TakeIntoStorageActivity$$ViewBinder<T extends TakeIntoStorageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header, "field 'mTvHeader'");
    target.mTvHeader = finder.castView(view, R.id.tv_header, "field 'mTvHeader'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mTvHeader = null;
    target.mRecyclerView = null;
  }
}
