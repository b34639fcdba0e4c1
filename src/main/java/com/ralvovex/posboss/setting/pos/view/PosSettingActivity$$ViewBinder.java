/*
 * Connects the four category-dependent rows of the POS settings menu to their layout views. bind
 * finds each id in source, casts the view to MyItemView and stores it in the matching field;
 * unbind clears all four so the activity no longer holds the views.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class PosSettingActivity$$ViewBinder<T extends PosSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_snack, "field 'mItemSnack'");
    target.mItemSnack = finder.castView(view, R.id.item_snack, "field 'mItemSnack'");
    view = finder.findRequiredView(source, R.id.item_kitchen, "field 'mItemKitchen'");
    target.mItemKitchen = finder.castView(view, R.id.item_kitchen, "field 'mItemKitchen'");
    view = finder.findRequiredView(source, R.id.item_scale, "field 'mItemScale'");
    target.mItemScale = finder.castView(view, R.id.item_scale, "field 'mItemScale'");
    // Every lookup here is required, so each id must exist in the layout even when the row is
    // later hidden.
    view = finder.findRequiredView(source, R.id.item_no_stock_stop_sell, "field 'mItemNoStockStopSell'");
    target.mItemNoStockStopSell = finder.castView(view, R.id.item_no_stock_stop_sell, "field 'mItemNoStockStopSell'");
  }

  @Override
  public void unbind(T target) {
    target.mItemSnack = null;
    target.mItemKitchen = null;
    target.mItemScale = null;
    target.mItemNoStockStopSell = null;
  }
}
