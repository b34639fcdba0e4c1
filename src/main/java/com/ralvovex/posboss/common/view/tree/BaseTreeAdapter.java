/*
 * Flattens groups and their children into one RecyclerView list: each group is a row, followed by
 * its child rows only while the group is in expandedGroups. Subclasses supply the groups and
 * create and bind both holder kinds. Positions are mapped back to a group and child by locate,
 * which walks the groups each time. A tap on a group row goes to the item listener if one is set;
 * otherwise the adapter toggles expansion itself.
 */
package com.ralvovex.posboss.common.view.tree;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovex.posboss.common.view.category.base.CategoryItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级树形列表：分组行，展开的分组下面跟着它的子项行。
 * Selecting a group expands it; unselecting collapses it. Tapping a group or a child is reported
 * to the item listener, which decides what gets selected.
 */
public abstract class BaseTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Groups currently showing their children; isExpanded tests membership by identity.
     */
    private final List<com.ralvovex.posboss.common.view.category.base.CategoryItem> expandedGroups = new ArrayList<>();
    private CategoryItemListener itemListener;

    public abstract int getGroupCount();

    public abstract CategoryItem getGroup(int groupPos);

    public abstract TreeGroupHolder onCreateGroupHolder(ViewGroup parent, int groupViewType);

    public abstract void onBindGroupHolder(TreeGroupHolder holder, CategoryItem group, boolean isExpanded);

    public abstract RecyclerView.ViewHolder onCreateChildHolder(ViewGroup parent, int childViewType);

    public abstract void onBindChildHolder(RecyclerView.ViewHolder holder, CategoryItem group, Object child);

    public void setItemListener(CategoryItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectedItem(com.ralvovex.posboss.common.view.category.base.CategoryItem item) {
        selectItem(item);
    }

    /**
     * Expands the group when it has children.
     */
    public void selectItem(com.ralvovex.posboss.common.view.category.base.CategoryItem item) {
        // Skips null items, groups without children and groups already present, so the list holds
        // no duplicates. The list is refreshed in every case.
        if (item != null && item.getChildCount() > 0 && !isExpanded(item)) {
            expandedGroups.add(item);
        }
        notifyDataSetChanged();
    }

    public void unselectItem(com.ralvovex.posboss.common.view.category.base.CategoryItem item) {
        // List.remove drops the first entry equal to the item. An item that is not present changes
        // nothing but still triggers a refresh.
        expandedGroups.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Expands the group that holds the child.
     */
    public void selectChild(Object child) {
        // Scans the groups in order and expands the first whose children contain the child by
        // equals. When none matches, only the refresh runs.
        for (int i = 0; i < getGroupCount(); i++) {
            CategoryItem group = getGroup(i);
            if (group.getChildCount() > 0 && group.getChildren().contains(child)) {
                selectItem(group);
                return;
            }
        }
        notifyDataSetChanged();
    }

    private boolean isExpanded(com.ralvovex.posboss.common.view.category.base.CategoryItem group) {
        for (Object expanded : expandedGroups) {
            if (expanded == group) {
                return true;
            }
        }
        return false;
    }

    private int getVisibleChildCount(CategoryItem group) {
        return isExpanded(group) ? group.getChildCount() : 0;
    }

    /**
     * @return {group index, child index or -1 for the group row itself}
     */
    private int[] locate(int position) {
        // Each group spans 1 + its visible children rows. With group 0 expanded over 2 children
        // and group 1 collapsed, the rows are 0 for group 0, 1-2 for its children and 3 for group
        // 1. Position 2 gives {0, 1} and position 3 gives {1, -1}.
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int rows = 1 + getVisibleChildCount(getGroup(i));
            if (position < start + rows) {
                return new int[]{i, position - start - 1};
            }
            start += rows;
        }
        // Reached only for positions at or past getItemCount().
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        // Uses the same row sum as locate; the example there gives 3 + 1 = 4.
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += 1 + getVisibleChildCount(getGroup(i));
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses always receive 0 as the view type argument, whichever kind of row is created.
        return viewType == TYPE_GROUP ? onCreateGroupHolder(parent, 0) : onCreateChildHolder(parent, 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        final CategoryItem group = getGroup(location[0]);
        if (location[1] < 0) {
            final TreeGroupHolder groupHolder = (TreeGroupHolder) holder;
            onBindGroupHolder(groupHolder, group, isExpanded(group));
            // The click listener is replaced on each bind because the holder may since have been
            // rebound to another group.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onLeftClick(group);
                    } else if (isExpanded(group)) {
                        unselectItem(group);
                    } else {
                        selectItem(group);
                    }
                    // Passes the state read after the listener or toggle has run, so a listener
                    // that calls selectItem or unselectItem is reflected.
                    groupHolder.onExpandChanged(BaseTreeAdapter.this, isExpanded(group));
                }
            });
        } else {
            // location[1] indexes the group's full child list; those rows exist only while the
            // group is expanded.
            final Object child = group.getChildren().get(location[1]);
            onBindChildHolder(holder, group, child);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an item listener, a child tap does nothing.
                    if (itemListener != null) {
                        itemListener.onChildClick(group, child);
                    }
                }
            });
        }
    }

    /**
     * A group of the tree; the adapters' own group type.
     */
    public interface CategoryItem extends com.ralvovex.posboss.common.view.category.base.CategoryItem {
    }

    public abstract static class TreeGroupHolder extends RecyclerView.ViewHolder {
        public TreeGroupHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called after a tap on the group row, with its new state.
         */
        protected void onExpandChanged(RecyclerView.Adapter adapter, boolean isExpanded) {
        }
    }
}
