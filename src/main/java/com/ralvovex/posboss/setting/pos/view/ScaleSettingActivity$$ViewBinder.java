/*
 * Attaches the add-printer widget and the list view of the scale settings screen to their layout
 * ids, casting each to its field type, and nulls both fields again on unbind.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class ScaleSettingActivity$$ViewBinder<T extends ScaleSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addPrintView, "field 'mAddPrintView'");
    target.mAddPrintView = finder.castView(view, R.id.addPrintView, "field 'mAddPrintView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mAddPrintView = null;
    target.mRecyclerView = null;
  }
}
