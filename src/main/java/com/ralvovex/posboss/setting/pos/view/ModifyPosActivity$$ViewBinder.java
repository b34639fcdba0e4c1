/*
 * Binds ModifyPosActivity's single text input to edt_input, failing with the field description if
 * it is missing or not an EditText, and nulls it on unbind.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class ModifyPosActivity$$ViewBinder<T extends ModifyPosActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_input, "field 'mEdtInput'");
    target.mEdtInput = finder.castView(view, R.id.edt_input, "field 'mEdtInput'");
  }

  @Override
  public void unbind(T target) {
    target.mEdtInput = null;
  }
}
