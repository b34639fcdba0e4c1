/*
 * Binds NetStoreSettingActivity's fee item, fee edit field and delivery-area item. It also
 * attaches debounced click handlers to five items, and each of them forwards to onViewClicked. Two
 * of the click targets are stored in fields as well, while item_delivery_self,
 * item_delivery_small_bird and item_delivery_toll are click-only. unbind clears the three stored
 * fields.
 */
package com.ralvovex.posboss.operation.netplatform;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class NetStoreSettingActivity$$ViewBinder<T extends com.ralvovex.posboss.operation.netplatform.NetStoreSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field or method description, naming
    // what could not be bound.
    view = finder.findRequiredView(source, R.id.item_dev_money, "field 'mItemDevMoney' and method 'onViewClicked'");
    target.mItemDevMoney = finder.castView(view, R.id.item_dev_money, "field 'mItemDevMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The edit field is bound without a listener; its text is read back only when the activity
    // saves.
    view = finder.findRequiredView(source, R.id.edit_dev_money_edit, "field 'mEditDevMoneyEdit'");
    target.mEditDevMoneyEdit = finder.castView(view, R.id.edit_dev_money_edit, "field 'mEditDevMoneyEdit'");
    view = finder.findRequiredView(source, R.id.item_delivery_area, "field 'mItemDeliveryArea' and method 'onViewClicked'");
    target.mItemDeliveryArea = finder.castView(view, R.id.item_delivery_area, "field 'mItemDeliveryArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // These three are bound for clicks only, so the activity holds no reference to them.
    view = finder.findRequiredView(source, R.id.item_delivery_self, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_delivery_small_bird, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_delivery_toll, "method 'onViewClicked'");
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
   * Only the activity's field references are dropped; the listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mItemDevMoney = null;
    target.mEditDevMoneyEdit = null;
    target.mItemDeliveryArea = null;
  }
}
