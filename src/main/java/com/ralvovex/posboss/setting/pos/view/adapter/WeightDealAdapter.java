/*
 * Binds weighed goods into rows with name, image, unit and sale price.
 */
package com.ralvovex.posboss.setting.pos.view.adapter;

import android.content.Context;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealInfo;

public class WeightDealAdapter extends BaseRecyclerAdapter {

    @Override
    public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
        // Items are cast to DealInfo, the type WeightDealActivity loads into this adapter.
        bindItem(holder,(DealInfo)data,position);
    }

    public WeightDealAdapter(Context context) {
        super(context, true);
    }

    public void bindItem(ViewHolder holder, DealInfo data, int position){
        holder.setText(R.id.tv_deal_name, data.name);
        holder.setImage(R.id.iv_icon, data.image);
        // Unit and price come from the spec that getSpecsIndex returns; a sale_price of 12.5 shows
        // as ¥12.5.
        holder.setText(R.id.tv_deal_unit, "单位：" +data.getSpecsIndex().unit);
        holder.setText(R.id.tv_deal_price, "¥" + data.getSpecsIndex().sale_price);
    }

    @Override
    public int getNormalLayout(int position) {
        return R.layout.item_weight_deal;
    }
}
