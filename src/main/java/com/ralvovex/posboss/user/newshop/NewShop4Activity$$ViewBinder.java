/*
 * Binds the two views of NewShop4Activity's layout into its fields and clears them again. Each
 * view is looked up by id and cast to the field's type. ButterKnife fails with the quoted field
 * description if a view is missing or has the wrong type.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class NewShop4Activity$$ViewBinder<T extends com.ralvovex.posboss.user.newshop.NewShop4Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // item_store_classify
        view = (View) finder.findRequiredView(source, R.id.item_store_classify, "field 'mItemStoreClassify'");
        target.mItemStoreClassify = finder.castView(view, R.id.item_store_classify, "field 'mItemStoreClassify'");
        // recyclerView
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    /**
     * Only drops the two references. Listeners set elsewhere stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mItemStoreClassify = null;
        target.mRecyclerView = null;
    }
}
