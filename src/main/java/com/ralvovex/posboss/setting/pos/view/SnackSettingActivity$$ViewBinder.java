/*
 * Connects SnackSettingActivity to its layout: bind looks up the required recyclerView view and
 * stores it in mRecyclerView, and unbind clears that field again.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class SnackSettingActivity$$ViewBinder<T extends com.ralvovex.posboss.setting.pos.view.SnackSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
