/*
 * Binds PromotionListActivity's mRecyclerView field to the R.id.recyclerView view found in the
 * source, and fails if that view is absent. unbind clears the field so the activity no longer
 * holds the view.
 */
package com.ralvovex.posboss.promotion.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class PromotionListActivity$$ViewBinder<T extends com.ralvovex.posboss.promotion.view.PromotionListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
