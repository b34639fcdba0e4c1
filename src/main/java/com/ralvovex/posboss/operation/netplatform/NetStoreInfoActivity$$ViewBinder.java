/*
 * Binds NetStoreInfoActivity's name and phone fields and attaches debounced click handlers to the
 * fee and notice items, both of which forward to onViewClicked. unbind nulls the two fields only.
 */
package com.ralvovex.posboss.operation.netplatform;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class NetStoreInfoActivity$$ViewBinder<T extends com.ralvovex.posboss.operation.netplatform.NetStoreInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.item_name, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.item_tel, "field 'mItemTel'");
    target.mItemTel = finder.castView(view, R.id.item_tel, "field 'mItemTel'");
    // The fee and notice items are click-only. Their views are not kept in fields, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.item_fee, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_notice, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Called when the binding is released; afterwards mItemName and mItemTel stay null until bind
   * runs again.
   */
  @Override
  public void unbind(T target) {
    target.mItemName = null;
    target.mItemTel = null;
  }
}
