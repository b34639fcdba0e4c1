/*
 * Wires AdActivity's two MyItemView fields to item_full and item_half and routes clicks on both to
 * onViewClicked; unbind clears the fields again.
 */
package com.ralvovex.posboss.sale;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted text names the field and the method
    // in that failure message.
    view = finder.findRequiredView(source, R.id.item_full, "field 'mItemFull' and method 'onViewClicked'");
    target.mItemFull = finder.castView(view, R.id.item_full, "field 'mItemFull'");
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables clicks, so a
    // quick double tap does not start the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.item_half, "field 'mItemHalf' and method 'onViewClicked'");
    target.mItemHalf = finder.castView(view, R.id.item_half, "field 'mItemHalf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mItemFull = null;
    target.mItemHalf = null;
  }
}
