/*
 * Attaches NewShopIdVerify4Activity's views to it. The card-type item, the phone input and the
 * card-city item are stored in the target's fields. Only the city item gets a click listener,
 * which calls the no-argument onViewClicked. Unbinding clears all three fields.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class NewShopIdVerify4Activity$$ViewBinder<T extends NewShopIdVerify4Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_card_type, "field 'mItemCardType'");
    target.mItemCardType = finder.castView(view, R.id.item_card_type, "field 'mItemCardType'");
    view = finder.findRequiredView(source, R.id.item_phone, "field 'mItemPhone'");
    target.mItemPhone = finder.castView(view, R.id.item_phone, "field 'mItemPhone'");
    view = finder.findRequiredView(source, R.id.item_card_city, "field 'mItemCardCity' and method 'onViewClicked'");
    target.mItemCardCity = finder.castView(view, R.id.item_card_city, "field 'mItemCardCity'");
    // Debounced, so a double tap triggers the city handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mItemCardType = null;
    target.mItemPhone = null;
    target.mItemCardCity = null;
  }
}
