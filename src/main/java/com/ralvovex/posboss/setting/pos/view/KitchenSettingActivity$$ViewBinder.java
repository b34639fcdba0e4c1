/*
 * Binds KitchenSettingActivity's add-printer widget and its list to their layout ids, failing with
 * the field description if either view is missing or of the wrong type.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.pos.view.widget.AddPrintView;

public class KitchenSettingActivity$$ViewBinder<T extends KitchenSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addPrintView, "field 'mAddPrintView'");
    target.mAddPrintView = finder.castView(view, R.id.addPrintView, "field 'mAddPrintView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  /**
   * Both fields set in bind are cleared here.
   */
  @Override
  public void unbind(T target) {
    target.mAddPrintView = null;
    target.mRecyclerView = null;
  }
}
