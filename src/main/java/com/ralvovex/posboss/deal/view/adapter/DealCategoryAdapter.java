/*
 * Shows deal categories in a list that works in one of two modes chosen at construction. Mode 0
 * shows a delete icon on each row except standard categories, and any other mode shows a selection
 * circle. Selection is stored in each DealCategoryInfo's isSelect flag, so the helper methods read
 * and write the model objects directly and then refresh the list. Taps on the name or the icon are
 * passed to the listener, with a type code saying which view was tapped.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class DealCategoryAdapter extends BaseRecyclerAdapter<DealCategoryInfo> {
    private OnCategoryClickListener itemClickListener;
    /**
     * 0 means delete mode, where rows show ic_delete; any other value means selection mode, where
     * rows show a selected or unselected circle.
     */
    private int mode;

    public DealCategoryAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public void setOnItemClickListener(OnCategoryClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Matches categories by id and only sets flags to true, so categories selected earlier stay
     * selected. For example, selecting ids [2, 5] on a list that already has id 3 selected leaves
     * ids 2, 3 and 5 selected.
     */
    public void markSelected(List<DealCategoryInfo> selectedCategories) {
        // When the adapter has no items, nothing is changed and no refresh is sent.
        if (getItemList() != null && getItemList().size() > 0) {
            for (DealCategoryInfo selectedCategory : selectedCategories) {
                for (DealCategoryInfo category : getItemList()) {
                    if (category.id == selectedCategory.id) {
                        category.isSelect = true;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void selectAll(boolean selected) {
        if (getItemList() != null && getItemList().size() > 0) {
            for (DealCategoryInfo category : getItemList()) {
                category.isSelect = selected;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Checks the list that is passed in, not the adapter's own items. A null list returns false,
     * and an empty list returns true because no item fails the check.
     */
    public boolean isAllSelected(List<DealCategoryInfo> categories) {
        if (categories != null) {
            for (DealCategoryInfo category : categories) {
                if (!category.isSelect) return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Returns a new list that holds the adapter's own category objects, so changing their flags
     * changes the adapter's state.
     */
    public ArrayList<DealCategoryInfo> getSelectedItems() {
        ArrayList<DealCategoryInfo> selectedCategories = new ArrayList<DealCategoryInfo>();
        if (getItemList() != null && getItemList().size() > 0) {
            for (DealCategoryInfo category : getItemList()) {
                if (category.isSelect) {
                    selectedCategories.add(category);
                }
            }
        }
        return selectedCategories;
    }

    /**
     * Single selection: every item is rewritten, so only the item whose id matches stays selected.
     * An id that matches nothing clears all selections. The refresh is sent even when the list is
     * empty.
     */
    public void selectById(int id) {
        if (getItemList() != null && getItemList().size() > 0) {
            for (DealCategoryInfo category : getItemList()) {
                category.isSelect = category.id == id;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected item in list order, or null when none is selected or the list is
     * empty.
     */
    public DealCategoryInfo getSelectedItem() {
        if (getItemList() != null && getItemList().size() > 0) {
            for (DealCategoryInfo category : getItemList()) {
                if (category.isSelect) {
                    return category;
                }
            }
        }
        return null;
    }

    @Override
    public void onBindNormalHolder(final ViewHolder holder, DealCategoryInfo itemData, int position) {
        bindItem(holder, itemData, position);
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_deal_category;
    }

    public void bindItem(final ViewHolder holder, final DealCategoryInfo itemData, final int position) {
        TextView textView = (TextView) holder.getView(R.id.tv_name);
        textView.setText(itemData.name);

        ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        // Standard categories hide the icon in delete mode, so they cannot be deleted from this
        // row.
        icon.setVisibility((mode == 0 && itemData.is_standard) ? View.GONE : View.VISIBLE);
        int iconResId = mode == 0 ? R.mipmap.ic_delete : itemData.isSelect ? R.drawable.ic_circle_selected : R.drawable.ic_circle_unselect;
        icon.setImageResource(iconResId);

        // The listener is called without a null check, so setOnItemClickListener must be called
        // before any row can be tapped.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onCategoryClick(itemData, 0);
            }
        });

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onCategoryClick(itemData, 1);
            }
        });
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(DealCategoryInfo category, int type);//0: name clicked, 1: icon clicked
    }
}
