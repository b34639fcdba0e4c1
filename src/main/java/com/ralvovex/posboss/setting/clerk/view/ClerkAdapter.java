/*
 * Renders each clerk as one row of a recycler list: the base adapter asks for the single row
 * layout, and each bound item is cast to ClerkInfo and written into three text views.
 */
package com.ralvovex.posboss.setting.clerk.view;

import android.content.Context;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.setting.clerk.model.ClerkInfo;

public class ClerkAdapter extends BaseRecyclerAdapter {
    public ClerkAdapter(Context context) {
        super(context);
    }

    @Override
    public int getNormalLayout(int itemType) {
        return R.layout.item_clerk_list;
    }

    @Override
    public void onBindNormalHolder(ViewHolder viewHolder, Object item, int index) {
        bindClerk(viewHolder, (ClerkInfo)item, index);
    }

    /**
     * The telephone goes into tv_no and the role into tv_nick, so a layout change must keep this
     * mapping of view ids to fields.
     */
    public void bindClerk(ViewHolder holder, ClerkInfo clerk, int index) {
        TextView noTv = (TextView) holder.getView(R.id.tv_no);
        TextView nameTv = (TextView) holder.getView(R.id.tv_name);
        TextView nickTv = (TextView) holder.getView(R.id.tv_nick);

        noTv.setText(clerk.telephone);
        nameTv.setText(clerk.employeeName);
        nickTv.setText(clerk.employeeRole);
    }
}
