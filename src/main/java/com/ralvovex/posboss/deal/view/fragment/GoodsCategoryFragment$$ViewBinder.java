/*
 * Attaches the fragment's three layout views to its fields on bind and clears them on unbind. Each
 * lookup is required, so a layout that lacks any of these ids fails at bind time with a message
 * naming the field.
 */
package com.ralvovex.posboss.deal.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class GoodsCategoryFragment$$ViewBinder<T extends GoodsCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.category_view, "field 'categoryView'");
    target.categoryView = finder.castView(view, R.id.category_view, "field 'categoryView'");
    view = finder.findRequiredView(source, R.id.category_super_view, "field 'categorySuperView'");
    target.categorySuperView = finder.castView(view, R.id.category_super_view, "field 'categorySuperView'");
  }

  /**
   * GoodsCategoryFragment.onDestroyView reaches this through ButterKnife.unbind, after which the
   * fields are null, hence the null checks there.
   */
  @Override public void unbind(T target) {
    target.search = null;
    target.categoryView = null;
    target.categorySuperView = null;
  }
}
