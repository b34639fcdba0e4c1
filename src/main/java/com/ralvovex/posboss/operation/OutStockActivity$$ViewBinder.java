/*
 * Connects OutStockActivity's annotated fields to the views in its layout through ButterKnife.
 * bind looks up each required id in the source and casts it into the matching field, and it routes
 * taps on the exception label to the activity's onClick. unbind clears the same three fields. bind
 * must run after the content view is set, because findRequiredView fails with the quoted
 * description when an id is absent.
 */
package com.ralvovex.posboss.operation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;

public class OutStockActivity$$ViewBinder<T extends OutStockActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_exception, "field 'tvException' and method 'onClick'");
        target.tvException = (TextView) finder.castView(view, R.id.tv_exception, "field 'tvException'");
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
        // opens the statistics page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.ptrHTFrameLayout, "field 'ptrHTFrameLayout'");
        target.ptrHTFrameLayout = (PtrHTFrameLayout) finder.castView(view, R.id.ptrHTFrameLayout, "field 'ptrHTFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        target.tvException = null;
        target.recyclerView = null;
        target.ptrHTFrameLayout = null;
    }
}
