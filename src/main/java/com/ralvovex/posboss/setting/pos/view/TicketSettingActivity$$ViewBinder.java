/*
 * Wires TicketSettingActivity to its layout. bind looks up twelve required MyItemView rows by id
 * and stores each in its field. It also attaches click listeners to four views (item_preview,
 * item_endnote, item_endnote_location and btn_submit), and each of them calls the activity's
 * onViewClicked, which tells them apart by view id. unbind nulls the twelve fields; the listeners
 * stay on the views.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class TicketSettingActivity$$ViewBinder<T extends com.ralvovex.posboss.setting.pos.view.TicketSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so every one of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.item_preview, "field 'mItemPreview' and method 'onViewClicked'");
    target.mItemPreview = finder.castView(view, R.id.item_preview, "field 'mItemPreview'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not run the activity's handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_store_name, "field 'mItemStoreName'");
    target.mItemStoreName = finder.castView(view, R.id.item_store_name, "field 'mItemStoreName'");
    view = finder.findRequiredView(source, R.id.item_order_num, "field 'mItemOrderNum'");
    target.mItemOrderNum = finder.castView(view, R.id.item_order_num, "field 'mItemOrderNum'");
    view = finder.findRequiredView(source, R.id.item_order_time, "field 'mItemOrderTime'");
    target.mItemOrderTime = finder.castView(view, R.id.item_order_time, "field 'mItemOrderTime'");
    view = finder.findRequiredView(source, R.id.item_cashier, "field 'mItemCashier'");
    target.mItemCashier = finder.castView(view, R.id.item_cashier, "field 'mItemCashier'");
    view = finder.findRequiredView(source, R.id.item_discount, "field 'mItemDiscount'");
    target.mItemDiscount = finder.castView(view, R.id.item_discount, "field 'mItemDiscount'");
    view = finder.findRequiredView(source, R.id.item_pay, "field 'mItemPay'");
    target.mItemPay = finder.castView(view, R.id.item_pay, "field 'mItemPay'");
    // The field keeps the spelling mMnmberStoreInfo; this binding and the activity's declaration
    // must name it identically.
    view = finder.findRequiredView(source, R.id.item_member_info, "field 'mMnmberStoreInfo'");
    target.mMnmberStoreInfo = finder.castView(view, R.id.item_member_info, "field 'mMnmberStoreInfo'");
    view = finder.findRequiredView(source, R.id.item_barcode, "field 'mItemBarcode'");
    target.mItemBarcode = finder.castView(view, R.id.item_barcode, "field 'mItemBarcode'");
    view = finder.findRequiredView(source, R.id.item_endnote, "field 'mItemEndnote' and method 'onViewClicked'");
    target.mItemEndnote = finder.castView(view, R.id.item_endnote, "field 'mItemEndnote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A click on the endnote location row leads to the position popup through onViewClicked.
    view = finder.findRequiredView(source, R.id.item_endnote_location, "field 'mItemEndnoteLocation' and method 'onViewClicked'");
    target.mItemEndnoteLocation = finder.castView(view, R.id.item_endnote_location, "field 'mItemEndnoteLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.item_ad, "field 'mItemAd'");
    target.mItemAd = finder.castView(view, R.id.item_ad, "field 'mItemAd'");
    // btn_submit gets only a listener and no field, matching the activity, which declares no field
    // for it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mItemPreview = null;
    target.mItemStoreName = null;
    target.mItemOrderNum = null;
    target.mItemOrderTime = null;
    target.mItemCashier = null;
    target.mItemDiscount = null;
    target.mItemPay = null;
    target.mMnmberStoreInfo = null;
    target.mItemBarcode = null;
    target.mItemEndnote = null;
    target.mItemEndnoteLocation = null;
    target.mItemAd = null;
  }
}
