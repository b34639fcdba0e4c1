/*
 * Binds PackingChargesActivity's two ItemEditView fields, the box count and the unit price,
 * failing with the quoted field description if either id is absent, and nulls both on unbind.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class PackingChargesActivity$$ViewBinder<T extends PackingChargesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Order has no effect here; each field is found and cast on its own by its own id.
    view = finder.findRequiredView(source, R.id.packing_charges_sum, "field 'mPackingChargesSum'");
    target.mPackingChargesSum = finder.castView(view, R.id.packing_charges_sum, "field 'mPackingChargesSum'");
    view = finder.findRequiredView(source, R.id.packing_charges_price, "field 'mPackingChargesPrice'");
    target.mPackingChargesPrice = finder.castView(view, R.id.packing_charges_price, "field 'mPackingChargesPrice'");
  }

  @Override public void unbind(T target) {
    target.mPackingChargesSum = null;
    target.mPackingChargesPrice = null;
  }
}
