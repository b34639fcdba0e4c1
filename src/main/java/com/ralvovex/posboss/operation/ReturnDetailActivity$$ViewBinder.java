/*
 * Connects the views of ReturnDetailActivity to its fields by resource id and routes clicks on the
 * submit, subtract and add buttons to the activity's single onClick method. bind looks up each
 * view in the given source, casts it to the field's type and stores it on the target. unbind sets
 * all thirteen view fields back to null, so the activity must not use them after unbinding.
 */
package com.ralvovex.posboss.operation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ImgsUploadView;
import com.ralvovex.posboss.common.view.MultiLineChooseLayout;

public class ReturnDetailActivity$$ViewBinder<T extends ReturnDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup; each view is stored in its field right after
    // it is found.
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout, so every id listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'tvSpec'");
    target.tvSpec = finder.castView(view, R.id.tv_spec, "field 'tvSpec'");
    // The field name differs from the id: tvPrice is filled from tv_left_2, so the layout must
    // keep that id for the price text.
    view = finder.findRequiredView(source, R.id.tv_left_2, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_left_2, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.item_real_pay, "field 'itemRealPay'");
    target.itemRealPay = finder.castView(view, R.id.item_real_pay, "field 'itemRealPay'");
    view = finder.findRequiredView(source, R.id.tv_return_num, "field 'tvReturnNum'");
    target.tvReturnNum = finder.castView(view, R.id.tv_return_num, "field 'tvReturnNum'");
    view = finder.findRequiredView(source, R.id.item_return_money, "field 'itemReturnMoney'");
    target.itemReturnMoney = finder.castView(view, R.id.item_return_money, "field 'itemReturnMoney'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flowLayout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.imgsUploadView, "field 'imgsUploadView'");
    target.imgsUploadView = finder.castView(view, R.id.imgsUploadView, "field 'imgsUploadView'");
    view = finder.findRequiredView(source, R.id.et_other_reason, "field 'etOtherReason'");
    target.etOtherReason = finder.castView(view, R.id.et_other_reason, "field 'etOtherReason'");
    view = finder.findRequiredView(source, R.id.tv_text_num, "field 'tvTextNum'");
    target.tvTextNum = finder.castView(view, R.id.tv_text_num, "field 'tvTextNum'");
    // tvBarCode is bound to the order number id tv_order_no, not to a barcode id.
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvBarCode'");
    target.tvBarCode = finder.castView(view, R.id.tv_order_no, "field 'tvBarCode'");
    // These button views are only given listeners and are not kept in fields.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // The debouncing listener drops a second click that arrives too soon after the first, which
    // keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three buttons call the same target method, which tells them apart with view.getId().
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_subtract, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set on the three buttons stay attached
    // to their views.
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvSpec = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.itemRealPay = null;
    target.tvReturnNum = null;
    target.itemReturnMoney = null;
    target.flowLayout = null;
    target.imgsUploadView = null;
    target.etOtherReason = null;
    target.tvTextNum = null;
    target.tvBarCode = null;
  }
}
