/*
 * Lists the goods of a stock order, each row with image, name, spec, totals and a price line that
 * depends on any special-offer rule. Special and gift tags follow activityData, and
 * setGiftTagHidden can hide the gift tag for the whole list. Free gift items override the tag and
 * total at the end of the bind.
 */
package com.ralvovex.posboss.operation.adapter;

import android.content.Context;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.OrderItem;

public class StockOrderDetailAdapter extends BaseRecyclerAdapter<OrderItem> {

    /**
     * Read only while binding, so a change shows on rows bound after it is set.
     */
    private boolean giftTagHidden;

    public StockOrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_stock_order_detail;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, OrderItem orderItem, int position) {
        bindOrderItem(holder, orderItem, position);
    }

    public void setGiftTagHidden(boolean giftTagHidden) {
        this.giftTagHidden = giftTagHidden;
    }

    public void bindOrderItem(ViewHolder holder, OrderItem orderItem, int position) {
        holder.setImage(R.id.iv_icon, orderItem.img);
        holder.setText(R.id.tv_name, orderItem.productName);
        holder.setText(R.id.tv_total_price, "¥" + orderItem.totalPrice);
        holder.setText(R.id.tv_spec, orderItem.spec);

        if (orderItem.activityData != null && orderItem.activityData.hasSpecialOfferRule) {
            holder.setText(R.id.tv_total_original_price, new SpanUtils().append(orderItem.totalOriginalPrice).setStrikethrough().create());
            // With a positive limit below the quantity, the price line splits. For example, 5
            // units, limit 2, activity price 8, sale price 10 and unit pc give ¥8x2pc/ then
            // ¥10x3pc. A limit of 0, or one not below the quantity, prices every unit at the
            // activity price.
            if (orderItem.productNumber > orderItem.activityData.specialLimit && orderItem.activityData.specialLimit > 0) {
                holder.setText(R.id.tv_price, "¥" + orderItem.activityData.activityPrice + "x" + orderItem.activityData.specialLimit + orderItem.unit + "/");
                holder.setText(R.id.tv_original_price, "¥" + orderItem.salePrice + "x" + (orderItem.productNumber - orderItem.activityData.specialLimit) + orderItem.unit);
            } else {

                holder.setText(R.id.tv_price, "¥" + orderItem.activityData.activityPrice + "x" + orderItem.productNumber + orderItem.unit);
                holder.setText(R.id.tv_original_price, "");
            }
        } else {
            // Texts are blanked rather than left alone so a recycled row does not keep another
            // item's prices.
            holder.setText(R.id.tv_total_original_price, "");
            holder.setText(R.id.tv_price, "¥" + orderItem.salePrice + "x" + orderItem.productNumber + orderItem.unit);
            holder.setText(R.id.tv_original_price, "");
        }

        holder.setVisibility(R.id.iv_tag_special, orderItem.activityData != null && orderItem.activityData.hasSpecialOfferRule ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.iv_tag_gift, (orderItem.activityData != null && orderItem.activityData.hasFullGiftRule) && !giftTagHidden ? View.VISIBLE : View.GONE);

        // Must run after the visibility lines: a gift reuses the special tag slot with the red
        // gift icon, forces it visible and shows a zero total.
        if (orderItem.gift) {
            holder.setImageResource(R.id.iv_tag_special, R.mipmap.ic_tag_gift_red);
            holder.setVisibility(R.id.iv_tag_special, View.VISIBLE);
            holder.setText(R.id.tv_total_price, "¥0.00");
        }
    }

}
