/*
 * Connects LoginActivity to its inflated layout: bind looks up each view by id, stores six of them
 * in the activity's fields, and attaches click listeners to five views. All five forward to the
 * activity's single onClick, which tells them apart by view id. findRequiredView throws when a
 * view id is absent, and the description string names the field or method in that error. unbind
 * clears only the six fields; the listeners stay on the views.
 */
package com.ralvovex.posboss.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_store_no, "field 'etStoreNo'");
    target.etStoreNo = finder.castView(view, R.id.et_store_no, "field 'etStoreNo'");
    view = finder.findRequiredView(source, R.id.et_user, "field 'etUser'");
    target.etUser = finder.castView(view, R.id.et_user, "field 'etUser'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.cb_choose_agreement, "field 'cb_choose_agreement'");
    target.cb_choose_agreement = finder.castView(view, R.id.cb_choose_agreement, "field 'cb_choose_agreement'");
    view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onClick'");
    target.tvUserAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap produces one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_server, "field 'tvServer' and method 'onClick'");
    target.tvServer = finder.castView(view, R.id.tv_server, "field 'tvServer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The login, forgot-password and open-store views get a listener but no field, since the
    // activity only needs their clicks.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_want_store, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etStoreNo = null;
    target.etUser = null;
    target.etPassword = null;
    target.cb_choose_agreement = null;
    target.tvUserAgreement = null;
    target.tvServer = null;
  }
}
