/*
 * Connects AboutActivity's version label to its layout. bind looks up the required R.id.tv_version
 * view in the source and assigns it to mTvVersion, and unbind sets that field back to null.
 */
package com.ralvovex.posboss.setting.about;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
        target.mTvVersion = finder.castView(view, R.id.tv_version, "field 'mTvVersion'");

    }

    @Override
    public void unbind(T target) {
        target.mTvVersion=null;
    }
}
