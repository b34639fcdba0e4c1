/*
 * Looks up four views of DealSelect4Activity's layout by ID and stores them in its fields, and
 * unbind clears them again. The activity reads these fields in setupViews, so they must be bound
 * before then.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.categortyView.BaseCategoryView;

public class DealSelect4Activity$$ViewBinder<T extends DealSelect4Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the ID is absent from the layout, and castView casts the
        // found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.btn_select_single, "field 'mSelectSingle'");
        target.mSelectSingle = finder.castView(view, R.id.btn_select_single, "field 'mSelectSingle'");
        view = finder.findRequiredView(source, R.id.rv_select_deal, "field 'mRvSelectDeal'");
        // This field is a plain View, so the found view is stored without a cast.
        target.mRvSelectDeal = view;
        view = finder.findRequiredView(source, R.id.tv_select_count, "field 'mTvSelectCount'");
        target.mTvSelectCount = finder.castView(view, R.id.tv_select_count, "field 'mTvSelectCount'");
        view = finder.findRequiredView(source, R.id.category_view, "field 'categoryView'");
        target.categoryView = finder.castView(view, R.id.category_view, "field 'categoryView'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every bound field so the target no longer holds its views.
        target.mSelectSingle = null;
        target.mRvSelectDeal = null;
        target.mTvSelectCount = null;
        target.categoryView = null;
    }
}
