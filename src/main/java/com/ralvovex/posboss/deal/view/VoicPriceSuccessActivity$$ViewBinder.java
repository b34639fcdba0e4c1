/*
 * Binds the result text view of a VoicPriceSuccessActivity and routes clicks on the record and
 * submit buttons to its onViewClicked, which tells the two apart by view id. Unbind clears only
 * the text field; the click listeners stay attached.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class VoicPriceSuccessActivity$$ViewBinder<T extends VoicPriceSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_result, "field 'mTvResult'");
    target.mTvResult = finder.castView(view, R.id.tv_result, "field 'mTvResult'");
    view = finder.findRequiredView(source, R.id.btn_record, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on submit does not send
    // two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }


  @Override public void unbind(T target) {
    target.mTvResult = null;
  }
}
