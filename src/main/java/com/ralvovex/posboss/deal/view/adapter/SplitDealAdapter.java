/*
 * Shows product splits in a list, where each row pairs a large product with the small product it
 * splits into. Each row also shows both purchase prices and the split number.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.SplitInfo;

public class SplitDealAdapter extends BaseRecyclerAdapter<SplitInfo> {
    public SplitDealAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, SplitInfo itemData, final int position) {
        bindSplitItem(holder, itemData, position);
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_deal_split;
    }

    public void bindSplitItem(ViewHolder helper, SplitInfo data, final int position) {
        TextView largeDealView = (TextView) helper.getView(R.id.tv_large_deal);
        TextView smallDealView = (TextView) helper.getView(R.id.tv_small_deal);
        TextView largeDealPriceView = (TextView) helper.getView(R.id.tv_large_deal_price);
        TextView smallDealPriceView = (TextView) helper.getView(R.id.tv_small_deal_price);
        TextView smallDealCountView = (TextView) helper.getView(R.id.tv_small_deal_count);
        ImageView splitImgView = (ImageView) helper.getView(R.id.iv_down_split);

        // The split arrow is made visible on every bind, so a reused row always shows it.
        splitImgView.setVisibility(View.VISIBLE);
        largeDealView.setText(data.largeProductName);
        smallDealView.setText(data.smallProductName);
        largeDealPriceView.setText("¥" + data.largePurchasePrice);
        // The split number is shown with a leading "*", as in *12 for one large product split into
        // 12 small ones.
        smallDealCountView.setText("*" + data.splitNumber);
        smallDealPriceView.setText("¥" + data.smallPurchasePrice);
    }
}
