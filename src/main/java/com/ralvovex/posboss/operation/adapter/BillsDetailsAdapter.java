/*
 * Lists the line items of a bill, one row per item with product name, barcode, price and quantity;
 * the base adapter calls onBindNormalHolder, which forwards to bindBillItem.
 */
package com.ralvovex.posboss.operation.adapter;

import android.content.Context;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.BillsDetails;

public class BillsDetailsAdapter extends BaseRecyclerAdapter<BillsDetails.OrderItemsBeanX> {

    public BillsDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_bills_details;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, BillsDetails.OrderItemsBeanX orderItemsBeanX, int position) {
        bindBillItem(holder,orderItemsBeanX,position);
    }

    public void bindBillItem(ViewHolder holder, BillsDetails.OrderItemsBeanX orderItemsBeanX,int position){
        holder.setText(R.id.tv_name, orderItemsBeanX.productName);
        holder.setText(R.id.tv_barcode, orderItemsBeanX.barcode);
        // Price is the resource currency symbol followed by salePrice as-is; the quantity line
        // below puts the unit straight after productNumber with no space.
        holder.setText(R.id.tv_price, UiUtils.getString(R.string.money_symbol) + orderItemsBeanX.salePrice);
        holder.setText(R.id.tv_num, orderItemsBeanX.productNumber + orderItemsBeanX.unit);
    }
}
