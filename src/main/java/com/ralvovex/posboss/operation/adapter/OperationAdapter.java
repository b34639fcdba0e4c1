/*
 * Renders the operations menu as titled sections, each holding a four-column grid of entries from
 * a nested OperationChildAdapter. Before filling a grid, bindOperation removes entries by name
 * according to the account category in UserSession. Taps in any grid come back to this adapter,
 * which passes them to the one OperationClickListener set by the screen.
 */
package com.ralvovex.posboss.operation.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.OperationInfo;
import com.ralvovex.posboss.operation.model.OperationItemInfo;
import com.ralvovex.posboss.user.UserSession;

import java.util.Iterator;

public class OperationAdapter extends BaseRecyclerAdapter<OperationInfo> implements BaseRecyclerAdapter.OnItemClickListener<OperationItemInfo> {
    private Context context;
    private OperationClickListener listener;

    public OperationAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_operation;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, OperationInfo operationInfo, int position) {
        bindOperation(holder, operationInfo, position);
    }

    public void bindOperation(ViewHolder holder, OperationInfo operationInfo, int position) {
        holder.setText(R.id.tv_title, operationInfo.title);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_recyclerView);
        // Every bind builds a new layout manager and child adapter, so a recycled row does not
        // show the previous section's entries.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        OperationChildAdapter adapter = new OperationChildAdapter(context);
        recyclerView.setAdapter(adapter);
        // Drop the entries that the current user's account type may not use
        Iterator<OperationItemInfo> iterator = operationInfo.operationItemInfo.iterator();
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException. It edits the section's own list, so entries dropped
        // here stay gone on later binds.
        while (iterator.hasNext()) {
            switch (iterator.next().name) {
                case "结班对账":
                case "储值订单":
                case "会员分析":
                case "商品优惠":
                case "退仓记录":
                    // Category one loses this first group of entries; other categories keep them.
                    if (UserSession.getInstance().isCategoryOne()) {
                        iterator.remove();
                    }
                    break;

                case "毛利分析":
                case "出库记录":
                case "入库记录":
                case "出入库记录":
                case "库存查询":
                case "库存分析":
                case "盘点记录":
                    if (UserSession.getInstance().isCategoryTwoOrThree()) {
                        iterator.remove();
                    }
                    break;
                // This entry is removed for every account category.
                case "借钱进货":
                    iterator.remove();
                    break;
                case "客户分析":
                case "应收欠款":
                    // These two are kept only for category one; names not listed in any case are
                    // never removed.
                    if (!UserSession.getInstance().isCategoryOne()) {
                        iterator.remove();
                    }
                    break;
            }
        }
        adapter.addAll(operationInfo.operationItemInfo);
        // This adapter is attached as the click listener of every section's grid.
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(View view, int position, OperationItemInfo item) {
        dispatchItemClick(view, position, item);
    }

    public void dispatchItemClick(View view, int position, OperationItemInfo data) {
        // With no listener set, taps are dropped.
        if (listener != null) {
            listener.onOperationItemClick(view, position, data);
        }
    }

    public void setOperationClickListener(OperationClickListener listener) {
        this.listener = listener;
    }

    public interface OperationClickListener {
        void onOperationItemClick(View view, int position, OperationItemInfo data);
    }
}
