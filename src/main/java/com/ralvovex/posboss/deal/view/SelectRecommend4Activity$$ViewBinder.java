/*
 * Connects the layout's views to the four annotated fields of SelectRecommend4Activity. bind looks
 * up each id in the source, casts it to the field's declared type and stores it on the target.
 * unbind clears the same fields so the activity no longer holds them.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.categortyView.BaseCategoryView;

public class SelectRecommend4Activity$$ViewBinder<T extends SelectRecommend4Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails during bind when the id is absent, so the layout must contain every
    // listed view.
    view = finder.findRequiredView(source, R.id.btn_select_single, "field 'mSelectSingle'");
    target.mSelectSingle = finder.castView(view, R.id.btn_select_single, "field 'mSelectSingle'");
    view = finder.findRequiredView(source, R.id.rv_select_deal, "field 'mRvSelectDeal'");
    // The field is declared as plain View, so the found view is stored without a cast.
    target.mRvSelectDeal = view;
    view = finder.findRequiredView(source, R.id.tv_select_count, "field 'mTvSelectCount'");
    target.mTvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'mTvSelectCount'");
    view = finder.findRequiredView(source, R.id.category_view, "field 'categoryView'");
    target.categoryView = finder.castView(view, R.id.category_view, "field 'categoryView'");
  }

  @Override
  public void unbind(T target) {
    target.mSelectSingle = null;
    target.mRvSelectDeal = null;
    target.mTvSelectCount = null;
    target.categoryView = null;
  }
}
