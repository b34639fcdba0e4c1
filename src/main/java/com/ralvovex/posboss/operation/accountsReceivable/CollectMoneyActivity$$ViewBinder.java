/*
 * Binds the collection screen's seven views. bind finds each id in the source, casts it to the
 * field's type and assigns it to the activity, and unbind sets the same seven fields back to null.
 * The ids and field names mirror the @Bind annotations in CollectMoneyActivity, and any use of
 * these fields before bind runs would find them null.
 */
package com.ralvovex.posboss.operation.accountsReceivable;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class CollectMoneyActivity$$ViewBinder<T extends com.ralvovex.posboss.operation.accountsReceivable.CollectMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pay-way row is stored in a field named itemView; the quoted description only appears in
    // the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.item_pay_way, "field 'itemView'");
    target.itemView = finder.castView(view, R.id.item_pay_way, "field 'itemView'");
    view = finder.findRequiredView(source, R.id.item_customer_name, "field 'item_customer_name'");
    target.item_customer_name = finder.castView(view, R.id.item_customer_name, "field 'item_customer_name'");
    view = finder.findRequiredView(source, R.id.item_customer_arrears, "field 'item_customer_arrears'");
    target.item_customer_arrears = finder.castView(view, R.id.item_customer_arrears, "field 'item_customer_arrears'");
    view = finder.findRequiredView(source, R.id.item_collection, "field 'item_collection'");
    target.item_collection = finder.castView(view, R.id.item_collection, "field 'item_collection'");
    view = finder.findRequiredView(source, R.id.item_discount_amount, "field 'item_discount_amount'");
    target.item_discount_amount = finder.castView(view, R.id.item_discount_amount, "field 'item_discount_amount'");
    view = finder.findRequiredView(source, R.id.item_change_amount, "field 'item_change_amount'");
    target.item_change_amount = finder.castView(view, R.id.item_change_amount, "field 'item_change_amount'");
    view = finder.findRequiredView(source, R.id.item_note, "field 'item_note'");
    target.item_note = finder.castView(view, R.id.item_note, "field 'item_note'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the activity from holding views after unbinding.
    target.itemView = null;
    target.item_customer_name = null;
    target.item_customer_arrears = null;
    target.item_collection = null;
    target.item_discount_amount = null;
    target.item_change_amount = null;
    target.item_note = null;
  }
}
