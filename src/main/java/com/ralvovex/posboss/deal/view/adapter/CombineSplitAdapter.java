/*
 * Recycler adapter that renders split records, each a CombineInfo, with the item_deal_split layout
 * and its split arrow shown.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.CombineInfo;

public class CombineSplitAdapter extends BaseRecyclerAdapter {


    public CombineSplitAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
        bindSplit(holder, (CombineInfo) data, position);
    }


    /**
     * tv_large_deal and its price view receive the small product's name and purchase price, and
     * tv_small_deal with its price receive the large product's; splitNumber follows a '*' and
     * prices a '¥', so a split number of 12 reads '*12'.
     */
    public void bindSplit(ViewHolder holder, final CombineInfo info, int position) {
        TextView tv_large_deal = (TextView) holder.getView(R.id.tv_large_deal);
        TextView tv_small_deal = (TextView) holder.getView(R.id.tv_small_deal);
        TextView tv_large_deal_price = (TextView) holder.getView(R.id.tv_large_deal_price);
        TextView tv_small_deal_price = (TextView) holder.getView(R.id.tv_small_deal_price);
        TextView tv_large_deal_count = (TextView) holder.getView(R.id.tv_large_deal_count);
        ImageView iv_down_split = (ImageView) holder.getView(R.id.iv_down_split);
        // Set visible on every bind so a reused row always shows the arrow.
        iv_down_split.setVisibility(View.VISIBLE);
        tv_large_deal.setText(info.smallProductName);
        tv_small_deal.setText(info.largeProductName);
        tv_large_deal_count.setText("*" + info.splitNumber);
        tv_large_deal_price.setText("¥" + info.smallPurchasePrice);
        tv_small_deal_price.setText("¥" + info.largePurchasePrice);

    }


    @Override
    public int getNormalLayout(int position) {
        return R.layout.item_deal_split;
    }

}
