/*
 * Binds ProviderHomeDialogFragment's views. bind looks up each required view by id in the source,
 * casts it to the type of its target field and stores it. It then puts a debouncing click listener
 * on the close icon that calls onViewClicked. unbind clears the six view fields so the fragment no
 * longer holds the views once they are torn down.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class ProviderHomeDialogFragment$$ViewBinder<T extends ProviderHomeDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id here must exist in the inflated dialog layout.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName'");
    target.mTvStoreName = finder.castView(view, R.id.tv_store_name, "field 'mTvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'");
    target.mTvContact = finder.castView(view, R.id.tv_contact, "field 'mTvContact'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'mTvTel'");
    target.mTvTel = finder.castView(view, R.id.tv_tel, "field 'mTvTel'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.ll_activity, "field 'mLlActivity'");
    target.mLlActivity = finder.castView(view, R.id.ll_activity, "field 'mLlActivity'");
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    // The debouncing base class drops a repeat click that arrives before the first one is handled,
    // so a double tap on the close icon leads to a single dismiss call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the close listener stays attached to the view
    // itself.
    target.mIvIcon = null;
    target.mTvStoreName = null;
    target.mTvContact = null;
    target.mTvTel = null;
    target.mTvDesc = null;
    target.mLlActivity = null;
  }
}
