/*
 * Binds the cart list, the bottom edit bar and the select-all box of BuyCarActivity into its
 * fields, failing with the field name if a view is missing or has another type, and sets all three
 * back to null on unbind.
 */
package com.ralvovex.posboss.stock.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class BuyCarActivity$$ViewBinder<T extends BuyCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.bottom_Layout, "field 'bottomLayout'");
    target.bottomLayout = (LinearLayout) finder.castView(view, R.id.bottom_Layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.cb_all_select, "field 'cbAllSelect'");
    target.cbAllSelect = (CheckBox) finder.castView(view, R.id.cb_all_select, "field 'cbAllSelect'");
  }

  /**
   * Setting the fields to null releases the activity's references to the destroyed views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.bottomLayout = null;
    target.cbAllSelect = null;
  }
}
