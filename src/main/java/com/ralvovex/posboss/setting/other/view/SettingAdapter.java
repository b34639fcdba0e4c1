/*
 * Binds setting entries into a three-column grid, one item layout per entry. Each cell shows an
 * icon, a name and an optional description, and the adapter hides the vertical divider after each
 * row's last column and the horizontal divider under the last row's items. The adapter's item
 * count sets how many cells form the last row.
 */
package com.ralvovex.posboss.setting.other.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.setting.other.model.SettingInfo;

public class SettingAdapter extends BaseRecyclerAdapter<SettingInfo> {
    @Override
    public void onBindNormalHolder(ViewHolder vholder, SettingInfo t, int i) {
        bindItemView(vholder , t , i);
    }

    public SettingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_setting;
    }


    public void bindItemView(ViewHolder vholder, SettingInfo settingInfo, int pos){

        // The view named hLine hides on column ends and vLine hides on the last row, so despite
        // their names each takes the rule matching its position check.
        ImageView iconImage = (ImageView) vholder.getView(R.id.iv_icon);
        TextView nameText = (TextView)vholder.getView(R.id.tv_name);
        TextView descText = (TextView)vholder.getView(R.id.tv_desc);
        View hLine = vholder.getView(R.id.line1);
        View vLine = vholder.getView(R.id.line2);

        // no divider after the last column of a row
        hLine.setVisibility((pos + 1) % 3 == 0 ? View.GONE : View.VISIBLE);

        // no divider below the items of the last row
        if (getItemCount() % 3 == 0){
            vLine.setVisibility(pos == getItemCount() - 3 || pos == getItemCount() - 2 || pos == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }else if(getItemCount() % 3 == 2){
            vLine.setVisibility(pos == getItemCount() - 2 || pos == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }else if(getItemCount() % 3 == 1){
            vLine.setVisibility(pos == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }

        iconImage.setImageResource(settingInfo.icon);
        nameText.setText(settingInfo.name);
        // An empty or null description is hidden rather than shown blank, so cells without a count
        // keep only icon and name.
        if (!TextUtils.isEmpty(settingInfo.desc)) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(settingInfo.desc);
        } else {
            descText.setVisibility(View.GONE);
        }

    }
}
