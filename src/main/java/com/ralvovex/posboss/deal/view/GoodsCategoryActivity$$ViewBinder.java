/*
 * Connects GoodsCategoryActivity to its layout. bind looks up twelve views by id and stores each
 * in the activity's matching field. Eight of those views also get a click listener that forwards
 * to onViewClicked, where the view id picks the action. unbind sets the same twelve fields back to
 * null, so the activity stops holding the views.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class GoodsCategoryActivity$$ViewBinder<T extends GoodsCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found in source, and the quoted text names the
    // member in that error.
    view = finder.findRequiredView(source, R.id.tab_goods_category_title, "field 'mTabLayout'");
    // castView casts to the field's declared type, so a layout view of another type fails here
    // with the same description.
    target.mTabLayout = finder.castView(view, R.id.tab_goods_category_title, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.goods_category_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.goods_category_pager, "field 'mViewPager'");
    // The description names both the field and the method, because this one view is both stored
    // and clickable.
    view = finder.findRequiredView(source, R.id.tv_deallist_more, "field 'mDeallistMore' and method 'onViewClicked'");
    target.mDeallistMore = finder.castView(view, R.id.tv_deallist_more, "field 'mDeallistMore'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its id. All eight
        // listeners share that one method.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bulk_delete, "field 'mBtnBulkDelete' and method 'onViewClicked'");
    target.mBtnBulkDelete = finder.castView(view, R.id.btn_bulk_delete, "field 'mBtnBulkDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bulk_elect, "field 'mBtnBulkElect' and method 'onViewClicked'");
    target.mBtnBulkElect = finder.castView(view, R.id.btn_bulk_elect, "field 'mBtnBulkElect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_bulk_oper and fl_bg_btn get no listener; the activity only shows or hides them.
    view = finder.findRequiredView(source, R.id.ll_bulk_oper, "field 'mLlBulkOper'");
    target.mLlBulkOper = finder.castView(view, R.id.ll_bulk_oper, "field 'mLlBulkOper'");
    view = finder.findRequiredView(source, R.id.fl_background, "field 'mFlBackground' and method 'onViewClicked'");
    target.mFlBackground = finder.castView(view, R.id.fl_background, "field 'mFlBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deallist_voice, "field 'mTvDeallistVoice' and method 'onViewClicked'");
    target.mTvDeallistVoice = finder.castView(view, R.id.tv_deallist_voice, "field 'mTvDeallistVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deallist_batch, "field 'mTvDeallistBatch' and method 'onViewClicked'");
    target.mTvDeallistBatch = finder.castView(view, R.id.tv_deallist_batch, "field 'mTvDeallistBatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deallist_import, "field 'mTvDeallistImport' and method 'onViewClicked'");
    target.mTvDeallistImport = finder.castView(view, R.id.tv_deallist_import, "field 'mTvDeallistImport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deallist_newly, "field 'mTvDeallistNewly' and method 'onViewClicked'");
    target.mTvDeallistNewly = finder.castView(view, R.id.tv_deallist_newly, "field 'mTvDeallistNewly'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. Any missing or mistyped view above stops bind before this point with an
    // exception.
    view = finder.findRequiredView(source, R.id.fl_bg_btn, "field 'mFlBgBtn'");
    target.mFlBgBtn = finder.castView(view, R.id.fl_bg_btn, "field 'mFlBgBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field set in bind. Click listeners stay attached to the views themselves.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mDeallistMore = null;
    target.mBtnBulkDelete = null;
    target.mBtnBulkElect = null;
    target.mLlBulkOper = null;
    target.mFlBackground = null;
    target.mTvDeallistVoice = null;
    target.mTvDeallistBatch = null;
    target.mTvDeallistImport = null;
    target.mTvDeallistNewly = null;
    target.mFlBgBtn = null;
  }
}
