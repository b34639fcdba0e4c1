/*
 * Butter Knife binder for the delivery-platform home screen. It stores the two required item views
 * and the again button in the activity's fields. Clicks on the again and unbind buttons go to
 * onClick through debouncing listeners. unbind nulls those three fields.
 */
package com.ralvovex.posboss.setting.exchange;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;

//Generated code from Butter Knife. Do not modify!
public class WaimaiHomeActivity$$ViewBinder<T extends WaimaiHomeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_shop, "field 'mItemShop'");
    target.mItemShop = finder.castView(view, R.id.item_shop, "field 'mItemShop'");
    view = finder.findRequiredView(source, R.id.item_auto_collect_order, "field 'mItemAutoCollectOrder'");
    target.mItemAutoCollectOrder = finder.castView(view, R.id.item_auto_collect_order, "field 'mItemAutoCollectOrder'");
    // The again button is kept as a field, so it can be shown and hidden, and is also wired to
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_again, "field 'mBtnAgain' and method 'onClick'");
    target.mBtnAgain = finder.castView(view, R.id.btn_again, "field 'mBtnAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The unbind button is only wired, with no field, so onClick recognizes it by its id.
    view = finder.findRequiredView(source, R.id.btn_unbind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mItemShop = null;
    target.mItemAutoCollectOrder = null;
    target.mBtnAgain = null;
  }
}
