/*
 * Binds SearchDealActivity's hot-word and history views into its fields and sends clicks on the
 * delete icon to its onClick method. mLine2 and mRvHistory are plain View fields, so they are
 * stored without a cast. The delete icon has no field, so unbind clears only the five stored
 * views.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class SearchDealActivity$$ViewBinder<T extends SearchDealActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hot_word, "field 'mTvHotWord'");
    target.mTvHotWord = finder.castView(view, R.id.tv_hot_word, "field 'mTvHotWord'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowLayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
    // No castView is needed because the field is declared as View.
    target.mLine2 = view;
    view = finder.findRequiredView(source, R.id.rv_history, "field 'mRvHistory'");
    target.mRvHistory = view;
    view = finder.findRequiredView(source, R.id.flow_history, "field 'mFlowHistory'");
    target.mFlowHistory = finder.castView(view, R.id.flow_history, "field 'mFlowHistory'");
    // This view is only given a listener, so it holds no reference on the target.
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvHotWord = null;
    target.mFlowLayout = null;
    target.mLine2 = null;
    target.mRvHistory = null;
    target.mFlowHistory = null;
  }
}
