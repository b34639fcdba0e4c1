/*
 * Lists snack methods with a checkbox each and checks the one whose default method matches a given
 * type.
 */
package com.ralvovex.posboss.setting.pos.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.setting.pos.model.SnackInfo;

public class SnackAdapter extends BaseRecyclerAdapter<SnackInfo> {
    @Override
    public void onBindNormalHolder(ViewHolder holder, SnackInfo data, int position) {
        bindItem(holder, data, position);
    }

    public SnackAdapter(Context context) {
        super(context);
    }

    @Override
    public int getNormalLayout(int position) {
        return R.layout.item_snack;
    }

    public void selectSnackMethod(int methodType){
        if (getItemList() != null && getItemList().size() > 0){
            for (SnackInfo value : getItemList()){
                // Every item is rewritten from defaultMethod, so all items sharing the given type
                // become checked and the rest unchecked; a null or empty list is left as is,
                // without a refresh.
                value.isSelect = value.defaultMethod == methodType;
            }

            notifyDataSetChanged();
        }
    }

    public void bindItem(ViewHolder holder, SnackInfo data, int position){
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        CheckBox cbSelect = (CheckBox) holder.getView(R.id.cb_select);
        View botton = holder.getView(R.id.line_botton);
        // The divider below a row is hidden only on the last row: with three rows, rows 0 and 1
        // show it and row 2 does not.
        botton.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        tvName.setText(data.name);
        cbSelect.setChecked(data.isSelect);
    }
}
