/*
 * Connects the parameter screen's four view fields to views in its layout and releases them again.
 * bind looks up each id in source, casts the view to the field's type and assigns it; unbind sets
 * the same four fields back to null.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class ParamSettingActivity$$ViewBinder<T extends ParamSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mLnyRoot is declared as a plain View, so it is assigned without a cast; the quoted text
    // names the field in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.lny_root, "field 'mLnyRoot'");
    target.mLnyRoot = view;
    view = finder.findRequiredView(source, R.id.item_money, "field 'mItemMoney'");
    target.mItemMoney = finder.castView(view, R.id.item_money, "field 'mItemMoney'");
    view = finder.findRequiredView(source, R.id.tv_zero_deal, "field 'mTvZeroDeal'");
    target.mTvZeroDeal = finder.castView(view, R.id.tv_zero_deal, "field 'mTvZeroDeal'");
    view = finder.findRequiredView(source, R.id.tv_single_zero_deal, "field 'mTvSingleZeroDeal'");
    target.mTvSingleZeroDeal = finder.castView(view, R.id.tv_single_zero_deal, "field 'mTvSingleZeroDeal'");
  }

  @Override
  public void unbind(T target) {
    target.mLnyRoot = null;
    target.mItemMoney = null;
    target.mTvZeroDeal = null;
    target.mTvSingleZeroDeal = null;
  }
}
