/*
 * Shows bound POS terminals with number, type, bind time, equipment id, connection state and a
 * default checkbox, and can move the default mark to the terminal with a given posNo.
 */
package com.ralvovex.posboss.setting.pos.view.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.setting.pos.model.PosInfo;

public class PosAdapter extends BaseRecyclerAdapter<PosInfo>{

    @Override
    public void onBindNormalHolder(ViewHolder holder, PosInfo data, int position) {
        bindItem(holder, data, position);
    }

    public PosAdapter(Context context) {
        super(context, false);
    }

    @Override
    public int getNormalLayout(int position) {
        return R.layout.item_bind_pos;
    }

    public void bindItem(ViewHolder holder, PosInfo data, int position){
        TextView tvNumberNo = (TextView) holder.getView(R.id.tv_number_no);
        TextView tvNumberType = (TextView) holder.getView(R.id.tv_number_type);
        TextView tvBindTime  = (TextView) holder.getView(R.id.tv_bind_time);
        CheckBox cbSelect  = (CheckBox) holder.getView(R.id.cb_select);
        TextView tvConnectState = (TextView) holder.getView(R.id.tv_connect_state);

        tvNumberNo.setText(data.posNumber);
        tvNumberType.setText(data.posType);
        tvBindTime.setText(data.bandingTime);
        holder.setText(R.id.tv_equipment_id, data.posNo);
        // Only defaultFlag 1 counts as default; any other value leaves the box unchecked.
        cbSelect.setChecked(data.defaultFlag == 1);
        // Any connectState other than 1 shows the abnormal-connection text.
        tvConnectState.setText(data.connectState == 1 ? "连接正常" : "连接异常");
    }

    public void selectDefaultPos(String posNo){
        if (getItemList() != null && getItemList().size() > 0){
            for (PosInfo value : getItemList()){
                // Each item's posNo must be non-null because equals is called on it; the matching
                // terminal gets 1 and all others 0, so a posNo that matches nothing clears every
                // default.
                value.defaultFlag = value.posNo.equals(posNo) ? 1 : 0;
            }

            notifyDataSetChanged();
        }
    }
}
