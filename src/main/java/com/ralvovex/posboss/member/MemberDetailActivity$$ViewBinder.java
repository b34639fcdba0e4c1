/*
 * Connects MemberDetailActivity's eleven view fields to the views in its layout, and later lets
 * them go. bind looks up each id in source through the Finder, which fails at once if a required
 * view is absent. It then casts the view to the field's declared type and stores it on the target.
 * unbind sets the same eleven fields back to null, so the activity no longer holds its views.
 */
package com.ralvovex.posboss.member;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class MemberDetailActivity$$ViewBinder<T extends MemberDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the field in the error raised when the id is missing or
    // the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title2, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tvSource'");
    target.tvSource = finder.castView(view, R.id.tv_source, "field 'tvSource'");
    view = finder.findRequiredView(source, R.id.ll_item_container, "field 'llItemContainer'");
    target.llItemContainer = finder.castView(view, R.id.ll_item_container, "field 'llItemContainer'");
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
    target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.tv_num1_vip, "field 'mTvNum1Vip'");
    target.mTvNum1Vip = finder.castView(view, R.id.tv_num1_vip, "field 'mTvNum1Vip'");
    view = finder.findRequiredView(source, R.id.tv_num2_vip, "field 'mTvNum2Vip'");
    target.mTvNum2Vip = finder.castView(view, R.id.tv_num2_vip, "field 'mTvNum2Vip'");
    view = finder.findRequiredView(source, R.id.tv_source_vip, "field 'mTvSourceVip'");
    target.mTvSourceVip = finder.castView(view, R.id.tv_source_vip, "field 'mTvSourceVip'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'");
    target.mTvTel = finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
  }

  /**
   * Clears every field that bind set, the same eleven, so the views can be released with the
   * layout. Any use of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvSource = null;
    target.llItemContainer = null;
    target.ivBack2 = null;
    target.mTvNum1Vip = null;
    target.mTvNum2Vip = null;
    target.mTvSourceVip = null;
    target.mTvTel = null;
  }
}
