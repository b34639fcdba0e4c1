/*
 * Wires each view field of FunctionPermissionsActivity to the view with the matching layout id,
 * and clears those same fields in unbind. ButterKnife drives bind with a finder that searches the
 * given source object. The twelve fields set in bind are exactly the twelve nulled in unbind, so
 * adding or removing a bound field means editing both methods.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;

public class FunctionPermissionsActivity$$ViewBinder<T extends FunctionPermissionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines first finds the view,
    // failing with the quoted field description if the id is absent. It then casts the view to the
    // field's declared type, which fails with the same description if the view is of another
    // class.
    View view;
    view = finder.findRequiredView(source, R.id.item_commodity_management, "field 'itemCommodityManagement'");
    target.itemCommodityManagement = finder.castView(view, R.id.item_commodity_management, "field 'itemCommodityManagement'");
    view = finder.findRequiredView(source, R.id.item_stocktaking, "field 'itemStocktaking'");
    target.itemStocktaking = finder.castView(view, R.id.item_stocktaking, "field 'itemStocktaking'");
    view = finder.findRequiredView(source, R.id.item_reported_loss, "field 'itemReportedLoss'");
    target.itemReportedLoss = finder.castView(view, R.id.item_reported_loss, "field 'itemReportedLoss'");
    view = finder.findRequiredView(source, R.id.item_in_stock, "field 'itemInStock'");
    target.itemInStock = finder.castView(view, R.id.item_in_stock, "field 'itemInStock'");
    view = finder.findRequiredView(source, R.id.item_goods_change_price, "field 'itemGoodsChangePrice'");
    target.itemGoodsChangePrice = finder.castView(view, R.id.item_goods_change_price, "field 'itemGoodsChangePrice'");
    view = finder.findRequiredView(source, R.id.item_goods_presented, "field 'itemGoodsPresented'");
    target.itemGoodsPresented = finder.castView(view, R.id.item_goods_presented, "field 'itemGoodsPresented'");
    view = finder.findRequiredView(source, R.id.item_order_change_price, "field 'itemOrderChangePrice'");
    target.itemOrderChangePrice = finder.castView(view, R.id.item_order_change_price, "field 'itemOrderChangePrice'");
    view = finder.findRequiredView(source, R.id.item_return_goods, "field 'itemReturnGoods'");
    target.itemReturnGoods = finder.castView(view, R.id.item_return_goods, "field 'itemReturnGoods'");
    // castView takes its result type from the field it is assigned to:
    // openPasswordAuthorizationLayout is a LinearLayout, itemInputpassword an ItemEditView and
    // rootLayout a ScrollView. Changing a field's type in the activity must therefore match the
    // view class in the layout.
    view = finder.findRequiredView(source, R.id.open_password_authorization_layout, "field 'openPasswordAuthorizationLayout'");
    target.openPasswordAuthorizationLayout = finder.castView(view, R.id.open_password_authorization_layout, "field 'openPasswordAuthorizationLayout'");
    view = finder.findRequiredView(source, R.id.item_open_password_authorization, "field 'itemOpenPasswordAuthorization'");
    target.itemOpenPasswordAuthorization = finder.castView(view, R.id.item_open_password_authorization, "field 'itemOpenPasswordAuthorization'");
    view = finder.findRequiredView(source, R.id.item_input_password, "field 'itemInputpassword'");
    target.itemInputpassword = finder.castView(view, R.id.item_input_password, "field 'itemInputpassword'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  /**
   * Nulling every field drops the activity's references to its views, so any code that touches
   * these fields after unbind gets null.
   */
  @Override
  public void unbind(T target) {
    target.itemCommodityManagement = null;
    target.itemStocktaking = null;
    target.itemReportedLoss = null;
    target.itemInStock = null;
    target.itemGoodsChangePrice = null;
    target.itemGoodsPresented = null;
    target.itemOrderChangePrice = null;
    target.itemReturnGoods = null;
    target.openPasswordAuthorizationLayout = null;
    target.itemOpenPasswordAuthorization = null;
    target.itemInputpassword = null;
    target.rootLayout = null;
  }
}
