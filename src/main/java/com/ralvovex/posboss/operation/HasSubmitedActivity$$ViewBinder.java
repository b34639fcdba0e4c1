/*
 * Butter Knife binder for HasSubmitedActivity. bind stores the two title TextViews and attaches a
 * debounced click listener to the submit button, which calls the target's onClick. unbind nulls
 * only the two fields, because the button is not kept in a field.
 */
package com.ralvovex.posboss.operation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

// Generated code from Butter Knife. Do not modify!
public class HasSubmitedActivity$$ViewBinder<T extends HasSubmitedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_title_sub, "field 'tvTitleSub'");
    target.tvTitleSub = finder.castView(view, R.id.tv_title_sub, "field 'tvTitleSub'");
    // The button is looked up only to receive the listener. DebouncingOnClickListener drops clicks
    // that arrive in quick succession, so rapid taps lead to a single onClick.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitleSub = null;
  }
}
