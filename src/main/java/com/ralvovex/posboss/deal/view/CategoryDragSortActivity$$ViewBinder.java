/*
 * Binds the recycler view and save button of CategoryDragSortActivity to its fields. bind requires
 * both ids in the source view tree and casts each found view to the field's type. unbind clears
 * both fields.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class CategoryDragSortActivity$$ViewBinder<T extends com.ralvovex.posboss.deal.view.CategoryDragSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBtnSave = null;
  }
}
