/*
 * Binds NetPlatformActivity's views by resource id and routes their clicks to the activity. Four
 * views are stored in fields, and two of those also get click handlers. Three more views get click
 * handlers only. Every handler forwards to the same onViewClicked, which tells them apart by view
 * id. Clicks pass through debouncing listeners, so rapid repeated taps are not all delivered.
 * unbind clears only the four stored fields, and the listeners stay attached to the views.
 */
package com.ralvovex.posboss.operation.netplatform;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class NetPlatformActivity$$ViewBinder<T extends com.ralvovex.posboss.operation.netplatform.NetPlatformActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout
    // being bound, so every id used here must exist in that layout.
    view = finder.findRequiredView(source, R.id.item_meituan, "field 'mItemMeituan' and method 'onViewClicked'");
    target.mItemMeituan = finder.castView(view, R.id.item_meituan, "field 'mItemMeituan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_eleme, "field 'mItemEleme' and method 'onViewClicked'");
    target.mItemEleme = finder.castView(view, R.id.item_eleme, "field 'mItemEleme'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The auto-accept item gets no click handler here; the activity wires its switch click and its
    // name click itself.
    view = finder.findRequiredView(source, R.id.item_auto_collect_order, "field 'mItemAutoCollectOrder'");
    target.mItemAutoCollectOrder = finder.castView(view, R.id.item_auto_collect_order, "field 'mItemAutoCollectOrder'");
    view = finder.findRequiredView(source, R.id.ll_not_sup, "field 'mLlNotSup'");
    target.mLlNotSup = finder.castView(view, R.id.ll_not_sup, "field 'mLlNotSup'");
    view = finder.findRequiredView(source, R.id.item_net_store, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_net_qrcode, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mItemMeituan = null;
    target.mItemEleme = null;
    target.mItemAutoCollectOrder = null;
    target.mLlNotSup = null;
  }
}
