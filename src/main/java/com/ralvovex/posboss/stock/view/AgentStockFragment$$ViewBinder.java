/*
 * Wires AgentStockFragment's view fields to the views found under the given source by ID, and
 * clears them again. bind looks up each ID, casts the view to the field's type and stores it on
 * the target. The fab and the search, scan and cart icons also get a click listener that forwards
 * to target.onViewClicked, which dispatches on the view's ID. unbind nulls each field that bind
 * set, so the fragment may use these fields only between the two calls.
 */
package com.ralvovex.posboss.stock.view;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;

public class AgentStockFragment$$ViewBinder<T extends AgentStockFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description if the ID is absent, and castView
        // checks that the found view matches the field's type, so a layout mismatch shows up at
        // bind time.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        // The local view is reused so that each clickable view is found once and then used for
        // both the field cast and the click listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onViewClicked'");
        target.mFab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'mFab'");
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_stock_search, "field 'mIvStockSearch' and method 'onViewClicked'");
        target.mIvStockSearch = (ImageView) finder.castView(view, R.id.iv_stock_search, "field 'mIvStockSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_stock_scan, "field 'mIvStockScan' and method 'onViewClicked'");
        target.mIvStockScan = (ImageView) finder.castView(view, R.id.iv_stock_scan, "field 'mIvStockScan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_stock_cart, "field 'mIvStockCart' and method 'onViewClicked'");
        target.mIvStockCart = (ImageView) finder.castView(view, R.id.iv_stock_cart, "field 'mIvStockCart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views are not clickable and are bound to fields only.
        target.mTvDot = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dot, "field 'mTvDot'"), R.id.tv_dot, "field 'mTvDot'");
        target.mFlTemp = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_temp, "field 'mFlTemp'"), R.id.fl_temp, "field 'mFlTemp'");
        target.mRvTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rv_title, "field 'mRvTitle'"), R.id.rv_title, "field 'mRvTitle'");
        target.mPtrHTFrameLayout = (PtrHTFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptrHTFrameLayout, "field 'mPtrHTFrameLayout'"), R.id.ptrHTFrameLayout, "field 'mPtrHTFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // unbind clears the same nine fields that bind set, in the same order.
        target.mRecyclerView = null;
        target.mFab = null;
        target.mIvStockSearch = null;
        target.mIvStockScan = null;
        target.mIvStockCart = null;
        target.mTvDot = null;
        target.mFlTemp = null;
        target.mRvTitle = null;
        target.mPtrHTFrameLayout = null;
    }
}
