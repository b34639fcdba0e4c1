/*
 * Butter Knife binder for the dealer-picking screen. bind looks up the required recycler view in
 * the source and stores it in the activity's mRecyclerView field, and unbind sets that field back
 * to null.
 */
package com.ralvovex.posboss.setting.exchange;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

//Generated code from Butter Knife. Do not modify!
public class SelectDealerActivity$$ViewBinder<T extends SelectDealerActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
