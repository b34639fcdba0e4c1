/*
 * Looks up the four views that DealSelectActivity uses from the given source through ButterKnife's
 * finder, and stores them on the activity's fields. unbind clears those fields again. Each lookup
 * uses findRequiredView, so binding fails if a layout lacks one of the ids. The tab bar, button
 * and count label are cast to their field types.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.TabSelectView;

public class DealSelectActivity$$ViewBinder<T extends DealSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider_horizontal_scrollView, "field 'mSlideView'");
    target.mSlideView = (TabSelectView) finder.castView(view, R.id.slider_horizontal_scrollView, "field 'mSlideView'");
    view = finder.findRequiredView(source, R.id.btn_select_single, "field 'mSelectSingle'");
    target.mSelectSingle = (Button) finder.castView(view, R.id.btn_select_single, "field 'mSelectSingle'");
    view = finder.findRequiredView(source, R.id.rv_select_deal, "field 'mRvSelectDeal'");
    // No cast here, because the field is declared as a plain View.
    target.mRvSelectDeal = view;
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'mTvSelectCount'");
    target.mTvSelectCount = (TextView) finder.castView(view, R.id.tv_select_count, "field 'mTvSelectCount'");
  }

  /**
   * Nulling every bound field drops the activity's references to the old view tree.
   */
  @Override public void unbind(T target) {
    target.mSlideView = null;
    target.mSelectSingle = null;
    target.mRvSelectDeal = null;
    target.mTvSelectCount = null;
  }
}
