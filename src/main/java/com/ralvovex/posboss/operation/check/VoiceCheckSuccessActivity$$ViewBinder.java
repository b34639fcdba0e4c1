/*
 * Binds VoiceCheckSuccessActivity's result text view and routes clicks on the record and submit
 * buttons to its onViewClicked. Both listeners are DebouncingOnClickListener instances, which drop
 * rapid repeat clicks before calling doClick. Each passes the clicked view, so onViewClicked can
 * tell the buttons apart by id. unbind clears only mTvResult, and the click listeners stay on
 * their views.
 */
package com.ralvovex.posboss.operation.check;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class VoiceCheckSuccessActivity$$ViewBinder<T extends VoiceCheckSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'mTvResult'");
    target.mTvResult = finder.castView(view, R.id.tv_result, "field 'mTvResult'");
    // The description names the method rather than a field, because this view is used only for its
    // click.
    view = finder.findRequiredView(source, R.id.btn_record, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvResult = null;
  }
}
