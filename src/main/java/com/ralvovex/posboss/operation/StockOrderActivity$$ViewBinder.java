/*
 * Binds the tab selector of StockOrderActivity's layout to its tabSelectView field, failing if the
 * id is missing, and nulls the field again on unbind.
 */
package com.ralvovex.posboss.operation;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class StockOrderActivity$$ViewBinder<T extends StockOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabSelectView, "field 'tabSelectView'");
    target.tabSelectView = finder.castView(view, R.id.tabSelectView, "field 'tabSelectView'");
  }

  @Override public void unbind(T target) {
    target.tabSelectView = null;
  }
}
