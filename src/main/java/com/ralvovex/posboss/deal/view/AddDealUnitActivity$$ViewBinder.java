/*
 * Binds six views of AddDealUnitActivity to its fields: label, input, edit group, enter, save and
 * delete buttons. bind requires each id in the source view tree and casts the found view to the
 * field's declared type. unbind sets all six fields back to null, so the activity stops
 * referencing them.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class AddDealUnitActivity$$ViewBinder<T extends com.ralvovex.posboss.deal.view.AddDealUnitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.edt_input, "field 'mEdtInput'");
    target.mEdtInput = finder.castView(view, R.id.edt_input, "field 'mEdtInput'");
    view = finder.findRequiredView(source, R.id.lny_edit, "field 'mLnyEdit'");
    // mLnyEdit is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.mLnyEdit = view;
    view = finder.findRequiredView(source, R.id.btn_enter, "field 'mBtnEnter'");
    target.mBtnEnter = finder.castView(view, R.id.btn_enter, "field 'mBtnEnter'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
  }

  @Override
  public void unbind(T target) {
    target.mTvName = null;
    target.mEdtInput = null;
    target.mLnyEdit = null;
    target.mBtnEnter = null;
    target.mBtnSave = null;
    target.mBtnDelete = null;
  }
}
