/*
 * Binds one operation entry as a grid cell whose name text has its icon drawn above it, and sizes
 * each cell to a quarter of the screen width.
 */
package com.ralvovex.posboss.operation.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.OperationItemInfo;

public class OperationChildAdapter extends BaseRecyclerAdapter<OperationItemInfo> {
    private Context context;

    public OperationChildAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_operation_child;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, OperationItemInfo operationItemInfo, int position) {
        bindOperationItem(holder, operationItemInfo, position);
    }

    public void bindOperationItem(ViewHolder holder, OperationItemInfo operationInfo, int position) {
        TextView name = (TextView) holder.getView(R.id.tv_name);
        holder.setText(R.id.tv_name, operationInfo.name);
        // icon is a drawable resource id; it goes in the top slot, with the other three sides left
        // empty.
        name.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(operationInfo.icon), null, null);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // A quarter width matches the four-column grid set up by OperationAdapter; integer
        // division drops the remainder, so a 1082-px display gives 270-px cells.
        params.width = ScreenUtils.getDisplayWidth(context) / 4;
        holder.itemView.setLayoutParams(params);
    }

}
