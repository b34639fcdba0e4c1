/*
 * Attaches NewStockFragment's annotated view fields to views found by id in source, using the
 * required lookup for all nine. Clicks on the fab, search, scan and cart views are routed through
 * debouncing listeners to the single target.onViewClicked handler. unbind clears the same nine
 * fields, so the fragment holds no views after its view is destroyed.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class NewStockFragment$$ViewBinder<T extends NewStockFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    // Reused for each of the four clickable views, since each needs both its field set and a
    // listener attached.
    View view;
    view = (View) finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onViewClicked'");
    target.mFab = finder.castView(view, R.id.fab, "field 'mFab'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start two
    // screens; the view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_stock_search, "field 'mIvStockSearch' and method 'onViewClicked'");
    target.mIvStockSearch = finder.castView(view, R.id.iv_stock_search, "field 'mIvStockSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_stock_scan, "field 'mIvStockScan' and method 'onViewClicked'");
    target.mIvStockScan = finder.castView(view, R.id.iv_stock_scan, "field 'mIvStockScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_stock_cart, "field 'mIvStockCart' and method 'onViewClicked'");
    target.mIvStockCart = finder.castView(view, R.id.iv_stock_cart, "field 'mIvStockCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // These four views have no click handler, so they are only looked up and cast to their field
    // types.
    target.mTvDot = finder.castView((View) finder.findRequiredView(source, R.id.tv_dot, "field 'mTvDot'"), R.id.tv_dot, "field 'mTvDot'");
    target.mFlTemp = finder.castView((View) finder.findRequiredView(source, R.id.fl_temp, "field 'mFlTemp'"), R.id.fl_temp, "field 'mFlTemp'");
    target.mRvTitle = finder.castView((View) finder.findRequiredView(source, R.id.rv_title, "field 'mRvTitle'"), R.id.rv_title, "field 'mRvTitle'");
    target.mPtrHTFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptrHTFrameLayout, "field 'mPtrHTFrameLayout'"), R.id.ptrHTFrameLayout, "field 'mPtrHTFrameLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in NewStockFragment.onDestroyView; any use of these fields
   * after that sees null.
   */
  @Override
  public void unbind(T target) {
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
