/*
 * Binds CheckListActivity's annotated view fields to views in its layout, and clears them again.
 * For each of the eight fields, bind looks up the id in source through the ButterKnife Finder,
 * which throws if the view is missing; the description string names the field in that error. It
 * then casts the view to the field's declared type. unbind nulls the same eight fields, so the
 * activity keeps no view references after it is torn down.
 */
package com.ralvovex.posboss.operation.check;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class CheckListActivity$$ViewBinder<T extends CheckListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_check_count, "field 'mTvCheckCount'");
        target.mTvCheckCount = finder.castView(view, R.id.tv_check_count, "field 'mTvCheckCount'");
        view = finder.findRequiredView(source, R.id.tv_check_profit, "field 'mTvCheckProfit'");
        target.mTvCheckProfit = finder.castView(view, R.id.tv_check_profit, "field 'mTvCheckProfit'");
        view = finder.findRequiredView(source, R.id.tv_check_submit, "field 'mTvCheckSubmit'");
        target.mTvCheckSubmit = finder.castView(view, R.id.tv_check_submit, "field 'mTvCheckSubmit'");
        view = finder.findRequiredView(source, R.id.check_count_view, "field 'mCheckCountView'");
        target.mCheckCountView = finder.castView(view, R.id.check_count_view, "field 'mCheckCountView'");
        view = finder.findRequiredView(source, R.id.fl_background, "field 'mFlBackground'");
        target.mFlBackground = finder.castView(view, R.id.fl_background, "field 'mFlBackground'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish'");
        target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
        // mLnyCheckTotal is declared as a plain View, so the found view is assigned directly with
        // no cast.
        view = finder.findRequiredView(source, R.id.lny_check_total, "field 'mLnyCheckTotal'");
        target.mLnyCheckTotal = view;
        view = finder.findRequiredView(source, R.id.slider_horizontal_scrollView, "field 'mSliderHorizontalScrollView'");
        target.mSliderHorizontalScrollView = finder.castView(view, R.id.slider_horizontal_scrollView, "field 'mSliderHorizontalScrollView'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind assigns must also be cleared here; a field added to bind but not
        // here would keep its view alive after unbinding.
        target.mTvCheckCount = null;
        target.mTvCheckProfit = null;
        target.mTvCheckSubmit = null;
        target.mCheckCountView = null;
        target.mFlBackground = null;
        target.mBtnFinish = null;
        target.mLnyCheckTotal = null;
        target.mSliderHorizontalScrollView = null;
    }
}
