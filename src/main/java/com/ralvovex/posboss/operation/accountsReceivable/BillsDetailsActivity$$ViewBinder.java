/*
 * Binds the bill detail screen's five views. bind looks up each id in the inflated source and
 * stores it on the activity, cast to the field's type, and unbind clears those fields again. The
 * activity's @Bind annotations name the same ids and fields, so the two must change together.
 */
package com.ralvovex.posboss.operation.accountsReceivable;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class BillsDetailsActivity$$ViewBinder<T extends com.ralvovex.posboss.operation.accountsReceivable.BillsDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the quoted field description, when the layout lacks the id, so
    // every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'orderNo'");
    target.orderNo = finder.castView(view, R.id.order_number, "field 'orderNo'");
    view = finder.findRequiredView(source, R.id.accounts_receivable_amount, "field 'accountsReceivableAmount'");
    target.accountsReceivableAmount = finder.castView(view, R.id.accounts_receivable_amount, "field 'accountsReceivableAmount'");
    view = finder.findRequiredView(source, R.id.take_back, "field 'takeBack'");
    target.takeBack = finder.castView(view, R.id.take_back, "field 'takeBack'");
    view = finder.findRequiredView(source, R.id.btn_bills_details, "field 'btnBillsDetails'");
    target.btnBillsDetails = finder.castView(view, R.id.btn_bills_details, "field 'btnBillsDetails'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once it is unbound.
    target.mRecyclerView = null;
    target.orderNo = null;
    target.accountsReceivableAmount = null;
    target.takeBack = null;
    target.btnBillsDetails = null;
  }
}
