/*
 * Wires NewShop5Activity's six bound views to its fields and routes taps on the refresh icon and
 * the input text to its onViewClicked. Each view is found by id and cast to its field's type,
 * failing with the quoted description if it is missing or mistyped. unbind nulls the six fields
 * but leaves the click listeners on the views.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class NewShop5Activity$$ViewBinder<T extends com.ralvovex.posboss.user.newshop.NewShop5Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // nav_bar_header
        view = (View) finder.findRequiredView(source, R.id.nav_bar_header, "field 'mNavBarHeader'");
        target.mNavBarHeader = finder.castView(view, R.id.nav_bar_header, "field 'mNavBarHeader'");
        // iv_location
        view = (View) finder.findRequiredView(source, R.id.iv_location, "field 'mIvLocation'");
        target.mIvLocation = finder.castView(view, R.id.iv_location, "field 'mIvLocation'");
        // tv_location
        view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation'");
        target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
        // img_refresh
        view = (View) finder.findRequiredView(source, R.id.img_refresh, "field 'mImgRefresh' and method 'onViewClicked'");
        target.mImgRefresh = finder.castView(view, R.id.img_refresh, "field 'mImgRefresh'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mapview
        view = (View) finder.findRequiredView(source, R.id.mapview, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.mapview, "field 'mMapView'");
        // tv_input
        view = (View) finder.findRequiredView(source, R.id.tv_input, "field 'mTvInput' and method 'onViewClicked'");
        target.mTvInput = finder.castView(view, R.id.tv_input, "field 'mTvInput'");
        // Same handler as the refresh icon; onViewClicked tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mNavBarHeader = null;
        target.mIvLocation = null;
        target.mTvLocation = null;
        target.mImgRefresh = null;
        target.mMapView = null;
        target.mTvInput = null;
    }
}
