/*
 * Wires the comment screen's six views into a CommentLookActivity and clears them again. bind
 * looks up each view id in the given source and casts the view into the matching package-visible
 * field, and unbind drops every one of those references.
 */
package com.ralvovex.posboss.operation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MultiLineChooseLayout;
import com.ralvovex.posboss.common.view.StarsView;

public class CommentLookActivity$$ViewBinder<T extends CommentLookActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here with an
   * error instead of leaving a null field. The quoted field name only labels that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.sv_star, "field 'svStar'");
    target.svStar = finder.castView(view, R.id.sv_star, "field 'svStar'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  /**
   * Nulls the same six fields that bind set, so the views are no longer held through the activity.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.svStar = null;
    target.flowLayout = null;
    target.tvComment = null;
    target.ivIcon = null;
    target.tvName = null;
  }
}
