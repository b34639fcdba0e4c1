/*
 * Looks up the code input and the resend view in the activity's layout by resource id and stores
 * them in the activity's fields; unbind sets both back to null.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class NewShopIdVerify5Activity$$ViewBinder<T extends NewShopIdVerify5Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in ButterKnife's error if the id is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.item_et_code, "field 'mItemEtCode'");
        target.mItemEtCode = finder.castView(view, R.id.item_et_code, "field 'mItemEtCode'");
        view = finder.findRequiredView(source, R.id.item_click, "field 'mItemClick'");
        target.mItemClick = finder.castView(view, R.id.item_click, "field 'mItemClick'");
    }

    @Override
    public void unbind(T target) {
        target.mItemEtCode = null;
        target.mItemClick = null;
    }
}
