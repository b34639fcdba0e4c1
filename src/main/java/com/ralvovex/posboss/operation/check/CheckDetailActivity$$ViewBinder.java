/*
 * Connects CheckDetailActivity's five annotated fields to views found by id in the given source,
 * and nulls them again in unbind. ButterKnife's findRequiredView fails, quoting the field
 * description, when an id is missing, so the layout needs all five ids. castView converts each
 * view to its field's declared type, and unbind drops every reference the target held.
 */
package com.ralvovex.posboss.operation.check;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.TabSelectView;

public class CheckDetailActivity$$ViewBinder<T extends CheckDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.slider_horizontal_scrollView, "field 'mSlideView'");
        target.mSlideView = finder.castView(view, R.id.slider_horizontal_scrollView, "field 'mSlideView'");
        view = finder.findRequiredView(source, R.id.lny_check_total, "field 'mLnyCheckTotal'");
        // mLnyCheckTotal is a plain View, so no cast is needed.
        target.mLnyCheckTotal = view;
        view = finder.findRequiredView(source, R.id.tv_check_count, "field 'mTvCheckCount'");
        target.mTvCheckCount = finder.castView(view, R.id.tv_check_count, "field 'mTvCheckCount'");
        view = finder.findRequiredView(source, R.id.tv_check_profit, "field 'mTvCheckProfit'");
        target.mTvCheckProfit = finder.castView(view, R.id.tv_check_profit, "field 'mTvCheckProfit'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish'");
        target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    }


    @Override
    public void unbind(T target) {
        target.mSlideView = null;
        target.mLnyCheckTotal = null;
        target.mTvCheckCount = null;
        target.mTvCheckProfit = null;
        target.mBtnFinish = null;
    }
}
