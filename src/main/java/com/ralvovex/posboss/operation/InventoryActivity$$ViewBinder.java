/*
 * Butter Knife binder that fills the seven view fields of InventoryActivity. bind finds each
 * required view in the source by id, casts it to the field type and assigns it, and unbind sets
 * all seven back to null. Ids such as tv_name, iv_img and the tab and pager ids also appear in the
 * statistics screen's binder, so each of the two layouts must define them.
 */
package com.ralvovex.posboss.operation;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

// Generated code from Butter Knife. Do not modify!
public class InventoryActivity$$ViewBinder<T extends InventoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes bind fail with an error that names the quoted
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inventory_total, "field 'inventoryTotal'");
    target.inventoryTotal = finder.castView(view, R.id.inventory_total, "field 'inventoryTotal'");
    view = finder.findRequiredView(source, R.id.inventory_amount, "field 'inventoryAmount'");
    target.inventoryAmount = finder.castView(view, R.id.inventory_amount, "field 'inventoryAmount'");
    view = finder.findRequiredView(source, R.id.inventory_sale_amount, "field 'inventorySaleAmount'");
    target.inventorySaleAmount = finder.castView(view, R.id.inventory_sale_amount, "field 'inventorySaleAmount'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tab_goods_category_title, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_goods_category_title, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.goods_category_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.goods_category_pager, "field 'mViewPager'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.inventoryTotal = null;
    target.inventoryAmount = null;
    target.inventorySaleAmount = null;
    target.tvName = null;
    target.ivImg = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
