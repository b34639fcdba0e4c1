package com.ralvovex.posboss.deal.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.TabSelectView;

/**
 * Binds the four annotated fields. findRequiredView throws when an id is missing from the layout.
 * keywordEdit is absent here because setupTitleBar inflates it.
 */
public class SelectRecommendActivity$$ViewBinder<T extends SelectRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.slider_horizontal_scrollView, "field 'mSlideView'");
    target.mSlideView = finder.castView(view, R.id.slider_horizontal_scrollView, "field 'mSlideView'");
    view = finder.findRequiredView(source, R.id.btn_select_single, "field 'mSelectSingle'");
    target.mSelectSingle = finder.castView(view, R.id.btn_select_single, "field 'mSelectSingle'");
    view = finder.findRequiredView(source, R.id.rv_select_deal, "field 'mRvSelectDeal'");
    target.mRvSelectDeal = view;
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'mTvSelectCount'");
    target.mTvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'mTvSelectCount'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views.
    target.mSlideView = null;
    target.mSelectSingle = null;
    target.mRvSelectDeal = null;
    target.mTvSelectCount = null;
  }
}
