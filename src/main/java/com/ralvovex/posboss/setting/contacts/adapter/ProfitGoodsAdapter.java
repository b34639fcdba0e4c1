/*
 * Recycler adapter listing an order's goods, one OrderItem per row in the
 * item_my_parnter_profit_goods layout. onBindNormalHolder delegates to bindGoods, which loads the
 * item image and fills the name, unit, prices and quantity.
 */
package com.ralvovex.posboss.setting.contacts.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.OrderItem;

public class ProfitGoodsAdapter extends BaseRecyclerAdapter<OrderItem> {

    public ProfitGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getNormalLayout(int viewType) {
        // One layout for every viewType.
        return R.layout.item_my_parnter_profit_goods;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, OrderItem bean, int position) {
        bindGoods(holder, bean, position);
    }

    public void bindGoods(ViewHolder holder, OrderItem orderItem, int pos) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
        ImageLoader.loadImage(context, orderItem.img, imageView);

        holder.setText(R.id.tv_name, orderItem.productName);
        holder.setText(R.id.tv_unit, orderItem.unit);
        // Values are concatenated as they are; for example, salePrice "12.5" shows "¥12.5", and a
        // null field would show "¥null".
        holder.setText(R.id.tv_price, "¥" + orderItem.salePrice);
        holder.setText(R.id.tv_money_right, "¥" + orderItem.totalPrice);
        // For example, productNumber 3 shows "x3"; the trailing "" only keeps the expression a
        // String.
        holder.setText(R.id.tv_money_count, "x" + orderItem.productNumber + "");
    }
}
