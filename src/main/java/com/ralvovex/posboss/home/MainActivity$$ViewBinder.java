/*
 * Binds MainActivity's tab RadioGroup, its stock RadioButton and its main container view from the
 * given source into the target's fields. bind looks up each id, failing with the quoted field name
 * if the view is absent, and casts the first two views to their field types.
 */
package com.ralvovex.posboss.home;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRpTabBar = finder.castView((View) finder.findRequiredView(source, R.id.rp_tab_bar, "field 'mRpTabBar'"), R.id.rp_tab_bar, "field 'mRpTabBar'");
    target.barStock = finder.castView((View) finder.findRequiredView(source, R.id.bar_stock, "field 'barStock'"), R.id.bar_stock, "field 'barStock'");
    target.lnyMain = finder.findRequiredView(source, R.id.lny_main, "field 'lnyMain'");
  }

  /**
   * Nulling the three fields drops the activity's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.mRpTabBar = null;
    target.barStock = null;
    target.lnyMain = null;
  }
}
