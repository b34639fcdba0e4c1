/*
 * Butter Knife binder for the sync-success screen. It stores the required success text view in
 * mTvSucceed and sends clicks on the submit button to onViewClicked through a debouncing listener.
 * unbind clears only the text field.
 */
package com.ralvovex.posboss.setting.exchange;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

//Generated code from Butter Knife. Do not modify!
public class SyncSuccessActivity$$ViewBinder<T extends SyncSuccessActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_succeed, "field 'mTvSucceed'");
    target.mTvSucceed = finder.castView(view, R.id.tv_succeed, "field 'mTvSucceed'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    // The debouncing listener keeps rapid repeat taps from calling onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvSucceed = null;
  }
}
