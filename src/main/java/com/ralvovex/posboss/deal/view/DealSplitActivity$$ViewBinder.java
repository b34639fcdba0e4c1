/*
 * Binds DealSplitActivity's recyclerView by id from the given source through ButterKnife's finder,
 * and casts it to RecyclerView. unbind nulls the field, so the activity drops its reference to the
 * view.
 */
package com.ralvovex.posboss.deal.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class DealSplitActivity$$ViewBinder<T extends DealSplitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
