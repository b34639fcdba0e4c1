/*
 * Shows each brand as a button and lets the user toggle it on and off. A tap flips the item's
 * isChecked flag and asks the adapter to rebind that position. The rebind then picks the checked
 * or unchecked text color and background from that flag.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.stock.model.BrandBean;

public class BrandAdapter extends BaseRecyclerAdapter<BrandBean> {

    private final Context context;

    public BrandAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_brand;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, BrandBean item, int position) {
        bindBrand(holder, item, position);
    }

    /**
     * Both branches set text color and background on every call, so a recycled button never keeps
     * the look of the item it showed before.
     */
    public void bindBrand(ViewHolder holder, BrandBean data, int position) {
        Button brand = (Button) holder.getView(R.id.bt_brand);
        brand.setText(data.name);
        brand.setOnClickListener(v -> {
            data.isChecked = !data.isChecked;
            notifyItemChanged(position);
        });
        if (data.isChecked) {
            brand.setTextColor(ContextCompat.getColor(context, R.color.cl_ff));
            brand.setBackgroundResource(R.drawable.shape_filter_background_checked);
        } else {
            brand.setTextColor(ContextCompat.getColor(context, R.color.cl_33));
            brand.setBackgroundResource(R.drawable.shape_filter_background_unchecked);
        }
    }
}
