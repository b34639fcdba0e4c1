/*
 * Lists printers with a checkbox each and lets the caller mark one printer as selected by its id.
 */
package com.ralvovex.posboss.setting.pos.view.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.setting.pos.model.PrintInfo;

public class KitchenPrinterAdapter extends BaseRecyclerAdapter<PrintInfo> {
    @Override
    public void onBindNormalHolder(ViewHolder holder, PrintInfo data, int position) {
        bindItem(holder, data, position);
    }

    public KitchenPrinterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getNormalLayout(int position) {
        return R.layout.item_select_kitchen;
    }

    public void selectPrinter(int printerId){
        // A null or empty list does nothing and skips the refresh.
        if (getItemList() != null && getItemList().size() > 0){
            for (PrintInfo value : getItemList()){
                // Every item is rewritten, so earlier selections are cleared: with ids 3, 5, 7,
                // selectPrinter(5) checks only the second row, and an id that matches nothing
                // unchecks all.
                value.isSelect = value.id == printerId;
            }

            notifyDataSetChanged();
        }
    }

    public void bindItem(ViewHolder holder, PrintInfo data, int position){
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        CheckBox cbSelect = (CheckBox) holder.getView(R.id.cb_select);

        tvName.setText(data.printerName);
        cbSelect.setChecked(data.isSelect);
    }
}
