/*
 * Connects MemberManageActivity's ten view fields to its layout and sends taps on the five menu
 * rows to target.onClick. Each view is found through the Finder, which fails if a required id is
 * missing, and then cast to the field's type. The five rows also get a DebouncingOnClickListener,
 * which drops taps that come too soon after one already handled, so a double tap does not open a
 * screen twice. The back arrow and the title are bound without listeners, and unbind nulls all ten
 * fields.
 */
package com.ralvovex.posboss.member;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class MemberManageActivity$$ViewBinder<T extends MemberManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sum_num, "field 'tvSumNum'");
    target.tvSumNum = finder.castView(view, R.id.tv_sum_num, "field 'tvSumNum'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_add_num, "field 'tvYesterdayAddNum'");
    target.tvYesterdayAddNum = finder.castView(view, R.id.tv_yesterday_add_num, "field 'tvYesterdayAddNum'");
    view = finder.findRequiredView(source, R.id.tv_sum_name, "field 'tvSumName'");
    target.tvSumName = finder.castView(view, R.id.tv_sum_name, "field 'tvSumName'");
    // The description names both the field and the onClick method, so a missing view reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.item_member_list, "field 'itemMemberList' and method 'onClick'");
    target.itemMemberList = finder.castView(view, R.id.item_member_list, "field 'itemMemberList'");
    // Each row's listener passes the tapped view itself, so onClick tells the rows apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_member_comment, "field 'itemMemberComment' and method 'onClick'");
    target.itemMemberComment = finder.castView(view, R.id.item_member_comment, "field 'itemMemberComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_recharge_promotion, "field 'itemRechargePromotion' and method 'onClick'");
    target.itemRechargePromotion = finder.castView(view, R.id.item_recharge_promotion, "field 'itemRechargePromotion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_member_grade_set, "field 'itemMemberGradeSet' and method 'onClick'");
    target.itemMemberGradeSet = finder.castView(view, R.id.item_member_grade_set, "field 'itemMemberGradeSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_points_rule_set, "field 'itemPointsRuleSet' and method 'onClick'");
    target.itemPointsRuleSet = finder.castView(view, R.id.item_points_rule_set, "field 'itemPointsRuleSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is set on ivBack2 here; the activity gives it one in onCreate.
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
    target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
  }

  /**
   * Clears the same ten fields that bind set. The debouncing click listeners stay on the views and
   * still hold target.
   */
  @Override public void unbind(T target) {
    target.tvSumNum = null;
    target.tvYesterdayAddNum = null;
    target.tvSumName = null;
    target.itemMemberList = null;
    target.itemMemberComment = null;
    target.itemRechargePromotion = null;
    target.itemMemberGradeSet = null;
    target.itemPointsRuleSet = null;
    target.ivBack2 = null;
    target.tvTitle2 = null;
  }
}
