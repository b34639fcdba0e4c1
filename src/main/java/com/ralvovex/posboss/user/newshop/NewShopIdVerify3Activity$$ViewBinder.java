/*
 * Attaches NewShopIdVerify3Activity's views to it. It stores the holder-name item, the card-number
 * input and the card image in the target's fields. Clicks on the card image and on its progress
 * overlay both go to onViewClicked(View), which tells them apart by id. Unbinding clears the three
 * stored fields.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class NewShopIdVerify3Activity$$ViewBinder<T extends NewShopIdVerify3Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_et_card, "field 'mItemEtCard'");
    target.mItemEtCard = finder.castView(view, R.id.item_et_card, "field 'mItemEtCard'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo' and method 'onViewClicked'");
    target.mIvLogo = finder.castView(view, R.id.iv_logo, "field 'mIvLogo'");
    // A debouncing listener lets a quick double tap through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_progress_logo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mItemName = null;
    target.mItemEtCard = null;
    target.mIvLogo = null;
  }
}
