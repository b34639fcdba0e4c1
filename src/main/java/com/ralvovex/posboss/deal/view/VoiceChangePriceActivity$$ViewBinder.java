/*
 * Binds and releases the six views of VoiceChangePriceActivity. bind looks up each view by
 * resource id in the given source and casts it into the matching field of the activity. unbind
 * sets the same six fields back to null, so the activity holds no view references after unbinding.
 * bind must run before any of these fields is used.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class VoiceChangePriceActivity$$ViewBinder<T extends VoiceChangePriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and the quoted field name only labels
    // that failure; castView converts the found view to the field's declared type.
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

  @Override public void unbind(T target) {
    target.mBtVoiceChangePrice = null;
    target.mTvVoiceRule1 = null;
    target.mTvVoiceRule2 = null;
    target.mRlVoiceRule = null;
    target.mRlVoiceError = null;
    target.mTvResultError = null;
  }
}
