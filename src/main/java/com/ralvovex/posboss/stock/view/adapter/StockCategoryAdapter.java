/*
 * Feeds a RecyclerView tree of categories through BaseTreeAdapter: each DealCategoryInfo is a
 * group, and its children are child rows. Selection is kept as ids, not positions.
 * selectedParentId holds the expanded group; selectedChildId and selectedCategory hold the chosen
 * child. expandCategory takes a group, picks the child to highlight through selectCategory,
 * records the group and refreshes the rows. The bind methods then color each row by comparing its
 * id with those fields.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.tree.BaseTreeAdapter;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class StockCategoryAdapter extends BaseTreeAdapter {
    List<DealCategoryInfo> categories;
    /**
     * Compared with category.id. Both start at 0, so a category whose id is 0 counts as selected
     * before any selection is made.
     */
    private int selectedParentId, selectedChildId;
    private DealCategoryInfo selectedCategory;

    public StockCategoryAdapter() {
        categories = new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public CategoryItem getGroup(int groupPos) {
        return getCategory(groupPos);
    }

    public DealCategoryInfo getCategory(int pos) {
        return categories == null ? null : categories.get(pos);
    }

    /**
     * Appends to the list. A null list adds nothing, but the adapter still notifies.
     */
    public void addCategories(List<DealCategoryInfo> categories) {
        if (categories != null) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the content. A null list leaves the current categories and sends no notification.
     */
    public void setCategories(List<DealCategoryInfo> categories) {
        if (categories != null) {
            this.categories.clear();
            addCategories(categories);
        }
    }


    @Override
    public TreeGroupHolder onCreateGroupHolder(ViewGroup parent, int groupViewType) {
        return createGroupHolder(parent, groupViewType);
    }

    /**
     * Returns the concrete GroupViewHolder, so onBindGroupHolder can cast back to it and reach
     * label and line.
     */
    public GroupViewHolder createGroupHolder(ViewGroup parent, int groupViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_left, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindGroupHolder(TreeGroupHolder holder, CategoryItem group, boolean isExpanded) {
        bindGroup((GroupViewHolder) holder, (DealCategoryInfo) group, isExpanded);
    }

    /**
     * Background and text color are reset on every bind. A selected group with no children gets a
     * white background and a visible line. A selected group with children keeps the grey
     * background, and its line shows only while collapsed. Both cases get blue text.
     */
    public void bindGroup(GroupViewHolder holder, DealCategoryInfo g, boolean isExpanded) {
        holder.label.setText(g.getName());
        holder.itemView.setBackgroundColor(UiUtils.getColor(R.color.cl_f5));
        holder.label.setTextColor(UiUtils.getColor(R.color.cl_99));
        holder.line.setVisibility(g.getChildCount() == 0 ? g.id == selectedParentId ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
        if (selectedParentId == g.id) {
            if (g.getChildCount() == 0) {
                holder.itemView.setBackgroundColor(UiUtils.getColor(R.color.cl_ff));
            } else {
                holder.line.setVisibility(!isExpanded ? View.VISIBLE : View.INVISIBLE);
            }
            holder.label.setTextColor(UiUtils.getColor(R.color.cl_blue));
        }
    }

    static class GroupViewHolder extends TreeGroupHolder {
        TextView label;
        View line;

        GroupViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.item_name);
            line = itemView.findViewById(R.id.group_line);
        }

        /**
         * Left empty: the group's look is set only in bindGroup, not when expansion changes.
         */
        @Override
        protected void onExpandChanged(RecyclerView.Adapter adapter, boolean isExpanded) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildHolder(ViewGroup parent, int childViewType) {
        return createChildHolder(parent, childViewType);
    }

    public ChildViewHolder createChildHolder(ViewGroup parent, int childViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_left_child, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindChildHolder(RecyclerView.ViewHolder holder, CategoryItem group, Object child) {
        bindChild((ChildViewHolder) holder, (DealCategoryInfo) group, (DealCategoryInfo) child);
    }

    /**
     * The child is matched by id alone, so a child whose id equals selectedChildId is highlighted
     * whichever group holds it.
     */
    public void bindChild(ChildViewHolder holder, DealCategoryInfo parent, DealCategoryInfo child) {
        holder.itemView.setBackgroundColor(UiUtils.getColor(R.color.cl_f5));
        holder.label.setTextColor(UiUtils.getColor(R.color.cl_99));
        if (selectedChildId == child.id) {
            holder.itemView.setBackgroundColor(UiUtils.getColor(R.color.cl_ff));
            holder.label.setTextColor(UiUtils.getColor(R.color.cl_blue));
        }
        holder.line.setVisibility(selectedChildId == child.id ? View.VISIBLE : View.INVISIBLE);
        holder.label.setText(child.getName());
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        View line;

        ChildViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.item_name);
            line = itemView.findViewById(R.id.child_line);
        }
    }

    /**
     * The category must not be null, since its id is read. A full refresh rebinds every row with
     * the new child id.
     */
    public void selectCategory(DealCategoryInfo category) {
        selectedCategory = category;
        selectedChildId = category.id;
        notifyDataSetChanged();
    }

    /**
     * Switching to a different group that has children selects its first child; expanding the
     * current group again reselects the stored child. A group with no children leaves the child
     * selection as it was. selectedParentId is updated only afterwards, because the comparison
     * must see the old id. The final range notify then rebinds with the new group id. getChildren
     * must not return null here.
     */
    public void expandCategory(DealCategoryInfo category) {
        if (category.getChildren().size() > 0) {
            if (category.id != selectedParentId) {
                selectCategory(category.getChildren().get(0));
            } else {
                selectCategory(selectedCategory);
            }
        }
        selectedParentId = category.id;
        notifyItemRangeChanged(0, categories.size());
    }
}
