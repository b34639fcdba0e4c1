/*
 * Binds NoStockStopSellActivity's two switch rows to item_01 and item_02, failing with the field
 * description if either is missing or not a MyItemView. Both are cleared on unbind.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;

public class NoStockStopSellActivity$$ViewBinder<T extends NoStockStopSellActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_01, "field 'item01'");
    target.item01 = finder.castView(view, R.id.item_01, "field 'item01'");
    view = finder.findRequiredView(source, R.id.item_02, "field 'item02'");
    target.item02 = finder.castView(view, R.id.item_02, "field 'item02'");
  }

  @Override
  public void unbind(T target) {
    target.item01 = null;
    target.item02 = null;
  }
}
