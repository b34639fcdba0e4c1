/*
 * Connects the purchase-by-category screen's layout to its activity. bind looks up six views by
 * id, casts each to its field type and stores it in the matching field of the target. The
 * bt_buyed, btn_button_left and btn_button_right views also get debouncing click listeners that
 * all call the target's single onViewClicked, which tells them apart by view id. unbind clears the
 * six fields but leaves the listeners on the views.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class ClassificationPurchaseActivity$$ViewBinder<T extends com.ralvovex.posboss.stock.view.ClassificationPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each description string names the field or method that needed the view. It appears in the
    // error raised when the id is not in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.elv, "field 'mLeftListView'");
    target.mLeftListView = finder.castView(view, R.id.elv, "field 'mLeftListView'");
    view = finder.findRequiredView(source, R.id.filterTabView, "field 'mFilterTabView'");
    target.mFilterTabView = finder.castView(view, R.id.filterTabView, "field 'mFilterTabView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.right_recycle_view, "field 'mRightRecycleView'");
    target.mRightRecycleView = finder.castView(view, R.id.right_recycle_view, "field 'mRightRecycleView'");
    view = finder.findRequiredView(source, R.id.bt_buyed, "field 'mBtBuyed' and method 'onViewClicked'");
    target.mBtBuyed = finder.castView(view, R.id.bt_buyed, "field 'mBtBuyed'");
    // bt_buyed is both stored in a field and given a click handler. The two buttons below are only
    // given click handlers, so they have no fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_button_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_button_right, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners stay on the views and still point at
   * the target.
   */
  @Override
  public void unbind(T target) {
    target.searchLayout = null;
    target.mLeftListView = null;
    target.mFilterTabView = null;
    target.mDrawerLayout = null;
    target.mRightRecycleView = null;
    target.mBtBuyed = null;
  }
}
