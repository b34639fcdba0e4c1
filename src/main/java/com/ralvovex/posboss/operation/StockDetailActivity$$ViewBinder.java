/*
 * Connects the views of StockDetailActivity's layout to its fields by resource id and sends clicks
 * on both action buttons to its single onViewClicked handler. unbind nulls the same four fields,
 * so the activity keeps no view references once it is unbound.
 */
package com.ralvovex.posboss.operation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class StockDetailActivity$$ViewBinder<T extends StockDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // all four views must exist in it.
    view = finder.findRequiredView(source, R.id.ry_goods, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.ry_goods, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_1, "field 'mBtn1' and method 'onViewClicked'");
    target.mBtn1 = finder.castView(view, R.id.btn_1, "field 'mBtn1'");
    // DebouncingOnClickListener ignores a click that arrives while a previous one is still
    // pending, so a rapid double tap reaches onViewClicked once; the handler tells the two buttons
    // apart by their view tags.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_2, "field 'mBtn2' and method 'onViewClicked'");
    target.mBtn2 = finder.castView(view, R.id.btn_2, "field 'mBtn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_btn, "field 'mRvBtn'");
    target.mRvBtn = finder.castView(view, R.id.rv_btn, "field 'mRvBtn'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mRvBtn = null;
  }
}
