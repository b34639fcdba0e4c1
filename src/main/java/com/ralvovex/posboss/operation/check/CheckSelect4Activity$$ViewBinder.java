/*
 * Binds five views of the stock-take selection screen to the activity's fields. bind finds each
 * required view by its resource id in source, casts it to the field's type and stores it on
 * target. unbind sets the same five fields back to null, so the activity no longer holds its
 * views. The quoted field name passed with each lookup only names the field in the error raised
 * when that view is absent from the layout.
 */
package com.ralvovex.posboss.operation.check;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class CheckSelect4Activity$$ViewBinder<T extends com.ralvovex.posboss.operation.check.CheckSelect4Activity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.check_count_view, "field 'mCheckCountView'");
        target.mCheckCountView = finder.castView(view, R.id.check_count_view, "field 'mCheckCountView'");
        view = finder.findRequiredView(source, R.id.fl_background, "field 'mFlBackground'");
        target.mFlBackground = finder.castView(view, R.id.fl_background, "field 'mFlBackground'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish'");
        target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
        view = finder.findRequiredView(source, R.id.lny_check_total, "field 'mLnyCheckTotal'");
        target.mLnyCheckTotal = finder.castView(view, R.id.lny_check_total, "field 'mLnyCheckTotal'");
        view = finder.findRequiredView(source, R.id.category_view, "field 'categoryView'");
        target.categoryView = finder.castView(view, R.id.category_view, "field 'categoryView'");
    }

    @Override public void unbind(T target) {
        target.mCheckCountView = null;
        target.mFlBackground = null;
        target.mBtnFinish = null;
        target.mLnyCheckTotal = null;
        target.categoryView = null;
    }
}
