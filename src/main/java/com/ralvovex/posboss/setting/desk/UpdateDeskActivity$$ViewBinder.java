/*
 * Connects the views of the desk edit layout to UpdateDeskActivity's fields: bind resolves each id
 * against the given source and assigns the cast view to the matching field, and unbind reverses
 * that by nulling the same fields.
 */
package com.ralvovex.posboss.setting.desk;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class UpdateDeskActivity$$ViewBinder<T extends com.ralvovex.posboss.setting.desk.UpdateDeskActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each of the five ids is looked up in source; findRequiredView fails with the quoted field name
   * in its message when an id is absent from the layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_count, "field 'mItemCount'");
    target.mItemCount = finder.castView(view, R.id.item_count, "field 'mItemCount'");
    view = finder.findRequiredView(source, R.id.item_table, "field 'mItemTable'");
    target.mItemTable = finder.castView(view, R.id.item_table, "field 'mItemTable'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.btn_look_qrCode, "field 'mBtnLookQrCode'");
    target.mBtnLookQrCode = finder.castView(view, R.id.btn_look_qrCode, "field 'mBtnLookQrCode'");
  }

  /**
   * Clearing the same five fields means the target no longer holds the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mItemCount = null;
    target.mItemTable = null;
    target.mBtnSave = null;
    target.mBtnDelete = null;
    target.mBtnLookQrCode = null;
  }
}
