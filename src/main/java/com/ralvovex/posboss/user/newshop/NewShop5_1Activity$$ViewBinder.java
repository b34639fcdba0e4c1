/*
 * Looks up NewShop5_1Activity's area item and door input by id and casts them into its fields, and
 * clears both on unbind. A missing or mistyped view fails with the quoted field description.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class NewShop5_1Activity$$ViewBinder<T extends com.ralvovex.posboss.user.newshop.NewShop5_1Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // item_area
        view = (View) finder.findRequiredView(source, R.id.item_area, "field 'mItemArea'");
        target.mItemArea = finder.castView(view, R.id.item_area, "field 'mItemArea'");
        // item_door
        view = (View) finder.findRequiredView(source, R.id.item_door, "field 'mItemDoor'");
        target.mItemDoor = finder.castView(view, R.id.item_door, "field 'mItemDoor'");
    }

    @Override
    public void unbind(T target) {
        target.mItemArea = null;
        target.mItemDoor = null;
    }
}
