/*
 * Binds category-to-printer pairs into rows of the kitchen setting layout, with dividers shown or
 * hidden by row position.
 */
package com.ralvovex.posboss.setting.pos.view.adapter;

import android.content.Context;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.setting.pos.model.BindInfo;

public class BindInfoAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
        // Items are cast to BindInfo, so the list must hold only that type.
        bindItem(holder, (BindInfo) data, position);
    }

    public BindInfoAdapter(Context context) {
        super(context);
    }

    public void bindItem(ViewHolder holder, BindInfo data, int position){
        holder.setText(R.id.tv_category_name, data.categoryName);
        holder.setText(R.id.tv_kitchen_name, data.printerName);
        View botton = holder.getView(R.id.line_botton);
        View line1 = holder.getView(R.id.line1);
        View line2 = holder.getView(R.id.line2);
        // Dividers depend on position: with three rows, row 0 shows line1 and line_botton, row 1
        // shows only line_botton, row 2 shows only line2; a single row shows line1 and line2.
        botton.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        line1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        line2.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getNormalLayout(int position) {
        return R.layout.item_kitchen_setting;
    }
}
