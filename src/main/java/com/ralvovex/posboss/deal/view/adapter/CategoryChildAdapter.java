/*
 * Recycler adapter for the child categories of one group, reorderable by dragging. Each row shows
 * the category name with its arrow icon hidden. A drag step reported through onItemMove swaps the
 * two rows in the item list, tells the RecyclerView about the move and passes the reordered list
 * to the listener set with setListener, if there is one.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.view.widget.ItemTouchListener;

import java.util.Collections;
import java.util.List;

public class CategoryChildAdapter extends BaseRecyclerAdapter implements ItemTouchListener {

    private OrderChangedListener listener;

    public CategoryChildAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
        bindCategory(holder, (DealCategoryInfo)data, position);
    }

    public void bindCategory(ViewHolder holder, final DealCategoryInfo info, int position) {
        holder.setText(R.id.tv_name, info.getName());
        ImageView  ic_arrow_logo= (ImageView) holder.getView(R.id.ic_arrow_logo);
        ic_arrow_logo.setVisibility(View.GONE);
    }

    @Override
    public int getNormalLayout(int position) {
        return R.layout.item_category_child;
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<DealCategoryInfo> items = getItemList();
        // A swap matches a move only when the positions are neighbours, as in one drag step;
        // moving 1 to 2 on A, B, C gives A, C, B.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        if(listener != null)
            listener.onChildOrderChanged(items);
    }

    @Override
    public void onItemRemove(int position) {
    }



    public interface OrderChangedListener {
        void onChildOrderChanged(List<DealCategoryInfo> items);
    }

    public void setListener(OrderChangedListener listener) {
        this.listener = listener;
    }


}
