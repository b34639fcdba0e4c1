/*
 * Connects an InventoryQueryActivity's layout to its fields through ButterKnife's Finder. bind
 * looks up each required view by id and casts it into the matching field. It also sends taps on
 * the search and scan icons to the activity's single onClick. unbind clears the four view fields
 * again.
 */
package com.ralvovex.posboss.operation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class InventoryQueryActivity$$ViewBinder<T extends InventoryQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so the
    // layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.category_view, "field 'categoryView'");
    target.categoryView = finder.castView(view, R.id.category_view, "field 'categoryView'");
    view = finder.findRequiredView(source, R.id.inventory_total, "field 'inventoryTotal'");
    target.inventoryTotal = finder.castView(view, R.id.inventory_total, "field 'inventoryTotal'");
    view = finder.findRequiredView(source, R.id.inventory_amount, "field 'inventoryAmount'");
    target.inventoryAmount = finder.castView(view, R.id.inventory_amount, "field 'inventoryAmount'");
    view = finder.findRequiredView(source, R.id.inventory_sale_amount, "field 'inventorySaleAmount'");
    target.inventorySaleAmount = finder.castView(view, R.id.inventory_sale_amount, "field 'inventorySaleAmount'");
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not launch a screen
    // twice. Both icons route to the same onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qrCode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay on their
    // views.
    target.categoryView = null;
    target.inventoryTotal = null;
    target.inventoryAmount = null;
    target.inventorySaleAmount = null;
  }
}
