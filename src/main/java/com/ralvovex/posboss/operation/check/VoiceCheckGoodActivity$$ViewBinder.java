/*
 * Connects VoiceCheckGoodActivity's six view fields to the views with matching ids in the given
 * source, and clears them again. bind looks up each id with findRequiredView and then stores it
 * cast to the field's declared type through castView. The quoted field name is passed along so the
 * finder can name the field in its messages. unbind sets the same six fields back to null, so the
 * activity must not use them after unbind.
 */
package com.ralvovex.posboss.operation.check;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class VoiceCheckGoodActivity$$ViewBinder<T extends VoiceCheckGoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines below fetches one required view
    // by id before assigning it.
    View view;
    view = finder.findRequiredView(source, R.id.bt_voice_change_price, "field 'mBtVoiceChangePrice'");
    target.mBtVoiceChangePrice = finder.castView(view, R.id.bt_voice_change_price, "field 'mBtVoiceChangePrice'");
    view = finder.findRequiredView(source, R.id.tv_voice_rule1, "field 'mTvVoiceRule1'");
    target.mTvVoiceRule1 = finder.castView(view, R.id.tv_voice_rule1, "field 'mTvVoiceRule1'");
    view = finder.findRequiredView(source, R.id.tv_voice_rule2, "field 'mTvVoiceRule2'");
    target.mTvVoiceRule2 = finder.castView(view, R.id.tv_voice_rule2, "field 'mTvVoiceRule2'");
    view = finder.findRequiredView(source, R.id.rl_voice_rule, "field 'mRlVoiceRule'");
    target.mRlVoiceRule = finder.castView(view, R.id.rl_voice_rule, "field 'mRlVoiceRule'");
    view = finder.findRequiredView(source, R.id.rl_voice_error, "field 'mRlVoiceError'");
    target.mRlVoiceError = finder.castView(view, R.id.rl_voice_error, "field 'mRlVoiceError'");
    view = finder.findRequiredView(source, R.id.tv_result_error, "field 'mTvResultError'");
    target.mTvResultError = finder.castView(view, R.id.tv_result_error, "field 'mTvResultError'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set, so the views can be released with the activity.
    target.mBtVoiceChangePrice = null;
    target.mTvVoiceRule1 = null;
    target.mTvVoiceRule2 = null;
    target.mRlVoiceRule = null;
    target.mRlVoiceError = null;
    target.mTvResultError = null;
  }
}
