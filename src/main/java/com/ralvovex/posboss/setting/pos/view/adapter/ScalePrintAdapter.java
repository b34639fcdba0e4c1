/*
 * Binds scale entries into rows showing the scale name, whether it has been synced, and its last
 * update time.
 */
package com.ralvovex.posboss.setting.pos.view.adapter;

import android.content.Context;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.setting.pos.model.ScalePrintInfo;

public class ScalePrintAdapter extends BaseRecyclerAdapter {
    @Override
    public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
        // Items are cast to ScalePrintInfo, so the list must hold only that type.
        bindItem(holder, (ScalePrintInfo) data, position);
    }

    public ScalePrintAdapter(Context context) {
        super(context);
    }

    public void bindItem(ViewHolder holder, ScalePrintInfo data, int position){
        holder.setText(R.id.tv_category_name, data.scaleName);
        // The sync flag becomes text: true shows the synced label, false the unsynced one, in the
        // tv_scale_name view.
        holder.setText(R.id.tv_scale_name, data.syncStatus ? "已同步" : "未同步");
        holder.setText(R.id.tv_scale_time, data.updateTime);
        holder.getView(R.id.line_botton);
    }

    @Override
    public int getNormalLayout(int position) {
        return R.layout.ic_scale_setting;
    }
}
