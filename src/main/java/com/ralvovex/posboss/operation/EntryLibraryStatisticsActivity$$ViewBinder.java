/*
 * Butter Knife view binder that fills the nine view fields of EntryLibraryStatisticsActivity from
 * its layout and clears them again. bind looks up each required view by resource id through the
 * Finder, casts it to the field's declared type and stores it on the target. unbind sets the same
 * nine fields back to null. bind has to run after the layout is in place, because every lookup is
 * required and fails when the id is absent.
 */
package com.ralvovex.posboss.operation;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

// Generated code from Butter Knife. Do not modify!
public class EntryLibraryStatisticsActivity$$ViewBinder<T extends EntryLibraryStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by id and then casts it. The quoted field name is used only in
   * the error raised when the id is missing from the source or the view is not of the field's
   * type. The order of the lookups does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_goods_category_title, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_goods_category_title, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.goods_category_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.goods_category_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_out_library, "field 'tvOutLibrary'");
    target.tvOutLibrary = finder.castView(view, R.id.tv_out_library, "field 'tvOutLibrary'");
    view = finder.findRequiredView(source, R.id.tv_out_library_money, "field 'tvOutLibraryMoney'");
    target.tvOutLibraryMoney = finder.castView(view, R.id.tv_out_library_money, "field 'tvOutLibraryMoney'");
    view = finder.findRequiredView(source, R.id.tv_in_library, "field 'tvInLibrary'");
    target.tvInLibrary = finder.castView(view, R.id.tv_in_library, "field 'tvInLibrary'");
    view = finder.findRequiredView(source, R.id.tv_in_library_money, "field 'tvInLibraryMoney'");
    target.tvInLibraryMoney = finder.castView(view, R.id.tv_in_library_money, "field 'tvInLibraryMoney'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  /**
   * Nulls every field that bind assigned, so the target stops holding the views after unbinding.
   * This list must stay in step with the one in bind.
   */
  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvDate = null;
    target.tvName = null;
    target.tvOutLibrary = null;
    target.tvOutLibraryMoney = null;
    target.tvInLibrary = null;
    target.tvInLibraryMoney = null;
    target.ivImg = null;
  }
}
