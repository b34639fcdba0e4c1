/*
 * Finds the confirm button and the result text view by resource id and assigns them to the
 * activity's fields; unbind sets both back to null.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class NewShopIdVerify6Activity$$ViewBinder<T extends NewShopIdVerify6Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both views are required, so a layout lacking either id fails at bind time instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.btn_verify, "field 'mBtnVerify'");
        target.mBtnVerify = finder.castView(view, R.id.btn_verify, "field 'mBtnVerify'");
        view = finder.findRequiredView(source, R.id.tv_succeed, "field 'mTvSucceed'");
        target.mTvSucceed = finder.castView(view, R.id.tv_succeed, "field 'mTvSucceed'");
    }

    @Override
    public void unbind(T target) {
        target.mBtnVerify = null;
        target.mTvSucceed = null;
    }
}
