/*
 * Connects CheckDetail4Activity's annotated fields to views found by id in the given source, and
 * clears them again in unbind. ButterKnife's findRequiredView fails, quoting the field
 * description, if an id is missing, so the layout must contain all five ids. castView converts
 * each view to its field's declared type. unbind nulls the same five fields so the target keeps no
 * view references.
 */
package com.ralvovex.posboss.operation.check;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.categortyView.BaseCategoryView;

public class CheckDetail4Activity$$ViewBinder<T extends CheckDetail4Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // mLnyCheckTotal is declared as a plain View, so it is assigned without castView.
        view = finder.findRequiredView(source, R.id.lny_check_total, "field 'mLnyCheckTotal'");
        target.mLnyCheckTotal = view;
        view = finder.findRequiredView(source, R.id.tv_check_count, "field 'mTvCheckCount'");
        target.mTvCheckCount = finder.castView(view, R.id.tv_check_count, "field 'mTvCheckCount'");
        view = finder.findRequiredView(source, R.id.tv_check_profit, "field 'mTvCheckProfit'");
        target.mTvCheckProfit = finder.castView(view, R.id.tv_check_profit, "field 'mTvCheckProfit'");
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish'");
        target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
        view = finder.findRequiredView(source, R.id.category_view, "field 'categoryView'");
        target.categoryView = finder.castView(view, R.id.category_view, "field 'categoryView'");
    }


    @Override
    public void unbind(T target) {
        target.mLnyCheckTotal = null;
        target.mTvCheckCount = null;
        target.mTvCheckProfit = null;
        target.mBtnFinish = null;
        target.categoryView = null;
    }
}
