/*
 * Binds ResetPwdActivity's phone input, code input and send-code label to their layout ids,
 * failing through findRequiredView when one is missing, and clears the three fields on unbind; it
 * adds no listeners, because the activity attaches them itself.
 */
package com.ralvovex.posboss.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ItemEditView;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView expects the item_et_phone view to be an ItemEditView; any other type fails here.
    view = finder.findRequiredView(source, R.id.item_et_phone, "field 'mItemEtPhone'");
    target.mItemEtPhone = finder.castView(view, R.id.item_et_phone, "field 'mItemEtPhone'");
    view = finder.findRequiredView(source, R.id.item_et_code, "field 'mItemEtCode'");
    target.mItemEtCode = finder.castView(view, R.id.item_et_code, "field 'mItemEtCode'");
    view = finder.findRequiredView(source, R.id.item_click, "field 'mItemClick'");
    target.mItemClick = finder.castView(view, R.id.item_click, "field 'mItemClick'");
  }

  @Override public void unbind(T target) {
    target.mItemEtPhone = null;
    target.mItemEtCode = null;
    target.mItemClick = null;
  }
}
