/*
 * Binds four views of AddDealCategorySupplierActivity to its fields. bind requires each id in the
 * source view tree and casts the found view to the field's declared type, in the order name,
 * superior category, save button, bottom layout. unbind sets all four fields back to null, so the
 * activity stops referencing the views after unbinding.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class AddDealCategorySupplierActivity$$ViewBinder<T extends com.ralvovex.posboss.deal.view.AddDealCategorySupplierActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_name, "field 'mCategoryName'");
    target.mCategoryName = finder.castView(view, R.id.category_name, "field 'mCategoryName'");
    view = finder.findRequiredView(source, R.id.superior_category, "field 'mSuperiorCategory'");
    target.mSuperiorCategory = finder.castView(view, R.id.superior_category, "field 'mSuperiorCategory'");
    view = finder.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.save_btn, "field 'mSaveBtn'");
    // The id bottom_Layout keeps its capital L and must match the layout resource exactly.
    view = finder.findRequiredView(source, R.id.bottom_Layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_Layout, "field 'mBottomLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mCategoryName = null;
    target.mSuperiorCategory = null;
    target.mSaveBtn = null;
    target.mBottomLayout = null;
  }
}
