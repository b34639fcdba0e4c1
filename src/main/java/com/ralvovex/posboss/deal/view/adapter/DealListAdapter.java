/*
 * Shows deals in a list that supports an optional select mode and drag reordering through
 * ItemTouchListener. Rows are drawn from the base adapter's item list, while selection callbacks,
 * moves and removals work on the separate list given to setItems. Both lists are expected to hold
 * the same deals. Each selection toggle or move sends the full list of selected or ordered deal
 * ids to its listener.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.widget.ItemTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DealListAdapter extends BaseRecyclerAdapter<DealInfo> implements ItemTouchListener {
    private boolean selectMode;
    private DealListAdapter.OnOrderChangeListener moveListener;
    private DealListAdapter.OnSelectionChangeListener selectListener;
    private Context context;
    /**
     * Used by the click handler, onItemMove and onItemRemove, so setItems must be called before
     * any of them run.
     */
    private List<DealInfo> items;

    public DealListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_deal_list_detail;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, DealInfo itemData, int position) {
        bindDeal(holder, itemData, position);
    }

    /**
     * Reads each deal's isSelect flag from the base item list and returns the selected deals in
     * display order.
     */
    public List<DealInfo> getSelectedDeals() {
        List<DealInfo> deals = new ArrayList<DealInfo>();
        for (DealInfo deal : getItemList()) {
            if (deal.isSelect) {
                deals.add(deal);
            }
        }
        return deals;
    }

    /**
     * Rebinding every row is needed because the select circle's visibility depends on this flag.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void bindDeal(ViewHolder holder, final DealInfo data, int position) {
        final ImageView selectView = (ImageView) holder.getView(R.id.iv_select);
        selectView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        final ImageView otherView = (ImageView) holder.getView(R.id.iv_shelves);
        // Any status other than 0 shows the shelves marker.
        int otherRes = data.status != 0 ? View.VISIBLE : View.GONE;
        otherView.setVisibility(otherRes);
        if (data.recommend) {
            // Recommended deals get the recommended image after the name, added through SpanUtils.
            holder.setText(R.id.tv_title, new SpanUtils().append(data.name).appendImage(R.mipmap.recommended, 2).create());
        } else {
            holder.setText(R.id.tv_title, data.name);
        }

        int selectIcons = data.isSelect ? R.drawable.ic_circle_selected : R.drawable.ic_circle_unselect;
        holder.setImageResource(R.id.iv_select, selectIcons);
        holder.setImage(R.id.iv_icon, data.image);

        holder.setText(R.id.tv_left_2, "￥" + data.getSpecsIndex().sale_price);
        holder.setText(R.id.tv_right_two, "/" + data.getSpecsIndex().unit);

        // Finds the lowest spec price, starting from getSpecsIndex(), and the unit of the spec
        // with that price. Example: 5.0/box, 3.0/bag, 4.0/can shows "¥3.0 起" and "/bag".
        double currentMinSalePrice = ValueUtils.parseDouble(data.getSpecsIndex().sale_price);
        String currentMinShortUnit = "";
        for (DealInfo.Spec spec : data.specs) {
            Double currentSalePrice = ValueUtils.parseDouble(spec.sale_price);
            if (currentSalePrice < currentMinSalePrice) {
                currentMinSalePrice = currentSalePrice;
            }
            // With tied prices, the unit of the last spec at the lowest price wins. If there are
            // no specs, the unit stays empty and the price comes from getSpecsIndex().
            currentMinShortUnit = (currentMinSalePrice == ValueUtils.parseDouble(spec.sale_price)) ? spec.unit : currentMinShortUnit;
        }
        holder.setText(R.id.tv_left_1, data.barcode);
        holder.setText(R.id.tv_left_2, data.specs.size() > 1 ? "¥" + currentMinSalePrice + " 起" : "¥" + currentMinSalePrice);
        holder.setText(R.id.tv_right_two, "/" + currentMinShortUnit);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only toggle selection while the select circle is visible, which happens
                // only in select mode.
                if (selectView.getVisibility() == View.VISIBLE) {
                    data.isSelect = !data.isSelect;
                    notifyDataSetChanged();
                    // Rebuilds the whole list of selected ids from items after each tap, so the
                    // listener always gets the full current selection.
                    List<Integer> selectedIds = new ArrayList<>();
                    int length = items.size();
                    for (int i = 0; i < length; i++) {
                        DealInfo item = items.get(i);
                        if (item.isSelect) selectedIds.add(item.id);
                    }
                    if (selectListener != null) {
                        selectListener.onSelectionChanged(selectedIds);
                    }
                }
            }
        });
    }

    public void setItems(List<DealInfo> items) {
        this.items = items;
    }

    /**
     * Swaps the two neighbouring entries rather than moving one entry across a range, which
     * matches a drag that moves one step at a time. After each swap the full new id order is
     * reported.
     */
    @Override
    public void onItemMove(int from, int to) {
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        List<Integer> dealIds = new ArrayList<>();
        int length = items.size();
        for (int i = 0; i < length; i++) {
            DealInfo item = items.get(i);
            dealIds.add(item.id);
        }
        if (moveListener != null) {
            moveListener.onOrderChanged(dealIds);
        }
    }

    @Override
    public void onItemRemove(int position) {
        // Removes the deal only from the list given to setItems and sends no listener callback.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnOrderChangeListener(DealListAdapter.OnOrderChangeListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setOnSelectionChangeListener(DealListAdapter.OnSelectionChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnOrderChangeListener {
        void onOrderChanged(List<Integer> dealIds);
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<Integer> dealIds);
    }
}
