/*
 * Lists the lines of a purchase order being put into stock: name, barcode, purchase price,
 * quantity and image. The newProduct flag decides which status views appear, and the stored
 * context supplies image loading and the blue color.
 */
package com.ralvovex.posboss.operation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.member.model.InStockBean;

public class TakeIntoStorageAdapter extends BaseRecyclerAdapter<InStockBean.PurchaseOrderItemInfoBean> {
    private Context context;

    public TakeIntoStorageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_take_into_storage;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, InStockBean.PurchaseOrderItemInfoBean purchaseOrderItemInfoBean, int position) {
        bindPurchaseItem(holder, purchaseOrderItemInfoBean, position);
    }

    public void bindPurchaseItem(ViewHolder holder, InStockBean.PurchaseOrderItemInfoBean purchaseOrderItemInfoBean, int position) {
        holder.setText(R.id.tv_title, purchaseOrderItemInfoBean.productName);
        holder.setText(R.id.tv_barcode, purchaseOrderItemInfoBean.barcode);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        TextView tv_go_stock = (TextView) holder.getView(R.id.tv_go_stock);
        TextView tv_stock_success = (TextView) holder.getView(R.id.tv_stock_success);

        // The price text is a span made of a label, then the yen sign with the price; the blue
        // foreground is set after the price part is appended.
        holder.setText(R.id.tv_salse_price, new SpanUtils().append("进货价：").append("¥ " + purchaseOrderItemInfoBean.purchasePrice).setForegroundColor(context.getResources().getColor(R.color.cl_blue)).create());
        // Quantity is shown as x followed by productNumber, for example x12.
        holder.setText(R.id.tv_multiple, "x" + purchaseOrderItemInfoBean.productNumber);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
        ImageLoader.loadImage(context, purchaseOrderItemInfoBean.img, imageView);
        // New products show the description and go-to-stock views and hide the success view;
        // others show only the success view. All three are set on each bind so recycled rows do
        // not keep stale states.
        tv_desc.setVisibility(purchaseOrderItemInfoBean.newProduct ? View.VISIBLE : View.GONE);
        tv_go_stock.setVisibility(purchaseOrderItemInfoBean.newProduct ? View.VISIBLE : View.GONE);
        tv_stock_success.setVisibility(purchaseOrderItemInfoBean.newProduct ? View.GONE : View.VISIBLE);
    }
}
