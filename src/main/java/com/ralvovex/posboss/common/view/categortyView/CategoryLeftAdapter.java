/*
 * Renders the left category rows. Each row shows the category name, an ic_recommended icon for
 * entries whose id is -1, and different background and text colours for the row at
 * selectedPosition. BaseCategoryView sets that position and calls notifyDataSetChanged to redraw
 * the rows.
 */
package com.ralvovex.posboss.common.view.categortyView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;

public class CategoryLeftAdapter extends BaseRecyclerAdapter<DealCategoryInfo> {

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until it is
     * changed.
     */
    private int selectedPosition;

    public CategoryLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_base_category_left;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, DealCategoryInfo data, int position) {
        bindItem(holder, data, position);
    }

    /**
     * 绑定数据
     *
     * @param holder   数据提供类
     * @param item     内容数据
     * @param position 索引位置
     */
    public void bindItem(ViewHolder holder, DealCategoryInfo item, int position) {
        TextView textView = holder.getView(R.id.item_name);
        textView.setText(item.name);
        if (item.id == -1) {
            Drawable drawable = UiUtils.getResources().getDrawable(R.mipmap.ic_recommended);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            // Clears the icon explicitly because row views are reused and may still carry it from
            // an earlier item.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // Unselected colours are applied first for the same reason, then replaced for the selected
        // row.
        holder.itemView.setBackgroundColor(UiUtils.getColor(R.color.cl_fc));
        textView.setTextColor(UiUtils.getColor(R.color.cl_99));
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(UiUtils.getColor(R.color.cl_ff));
            textView.setTextColor(UiUtils.getColor(R.color.cl_00));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; rows change only after the caller notifies the adapter.
        this.selectedPosition = selectedPosition;
    }
}
