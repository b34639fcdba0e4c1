/*
 * Binds the recyclerView field of RechargeOrderActivity to the view with that id, failing with the
 * quoted field text if the view is missing, and clears the field again on unbind.
 */
package com.ralvovex.posboss.order;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class RechargeOrderActivity$$ViewBinder<T extends com.ralvovex.posboss.order.RechargeOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
