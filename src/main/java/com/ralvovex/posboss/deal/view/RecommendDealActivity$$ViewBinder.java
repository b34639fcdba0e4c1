/*
 * Connects RecommendDealActivity's four @Bind fields to views in its layout. bind looks up each id
 * in the source, casts the view to the field's declared type and stores it on the target, and
 * unbind clears the same four fields. ButterKnife puts the quoted field descriptions in the error
 * it raises when a required view is absent.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class RecommendDealActivity$$ViewBinder<T extends com.ralvovex.posboss.deal.view.RecommendDealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'");
    target.mTvSort = finder.castView(view, R.id.tv_sort, "field 'mTvSort'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_select_single, "field 'btnBottom'");
    target.btnBottom = finder.castView(view, R.id.btn_select_single, "field 'btnBottom'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
  }

  @Override
  public void unbind(T target) {
    // Drops the target's references to the bound views so they are no longer reachable through the
    // activity once unbound.
    target.mTvSort = null;
    target.mRecyclerView = null;
    target.btnBottom = null;
    target.btnDelete = null;
  }
}
