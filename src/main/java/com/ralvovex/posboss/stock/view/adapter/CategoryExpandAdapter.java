/*
 * Feeds an expandable list of categories: each top-level category is a group, and its children
 * come from getChildren. Group and child views are inflated once and reused through holders stored
 * as view tags. The selection is two positions. setSelectedChild stores the group without
 * redrawing; setSelectedParent stores the child index and then invalidates. A caller sets the
 * group first and then the child, so one redraw shows both. getGroup, getChild and the id methods
 * return fixed placeholder values, and the views read categories directly by position.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class CategoryExpandAdapter extends BaseExpandableListAdapter {

    /**
     * Set once in the constructor; addCategories and setCategories copy elements into this list
     * rather than keeping the caller's list.
     */
    private List<DealCategoryInfo> categories;
    /**
     * Both fields hold positions. selectedChild marks a group position; selectedParent marks a
     * child index inside that group.
     */
    private int selectedParent, selectedChild;

    public CategoryExpandAdapter() {
        categories = new ArrayList<>();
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
     * Replaces the content. A null list leaves the current categories in place and sends no
     * notification.
     */
    public void setCategories(List<DealCategoryInfo> categories) {
        if (categories != null) {
            this.categories.clear();
            addCategories(categories);
        }
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (null == categories || categories.size() <= 0) {
            return 0;
        }
        // A group whose getChildren returns null reports zero children.
        List<DealCategoryInfo> childrenCategories = categories.get(groupPosition).getChildren() == null ? new ArrayList<DealCategoryInfo>() : categories.get(groupPosition).getChildren();
        return childrenCategories.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_left, null, false);
            holder.label = (TextView) convertView.findViewById(R.id.item_name);
            holder.line = convertView.findViewById(R.id.group_line);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Background, text color and line are reset on every bind before the selected look is
        // applied, so a recycled view never keeps an old highlight.
        convertView.setBackgroundColor(UiUtils.getColor(R.color.cl_f5));
        holder.label.setTextColor(UiUtils.getColor(R.color.cl_99));
        // The line ends up visible exactly when this group is the selected one. The nested test
        // shows it for a selected group with no children, and the block below forces it on for any
        // selected group.
        int size = getChildrenCount(groupPosition);
        holder.line.setVisibility(size == 0 ? selectedChild == groupPosition ? View.VISIBLE : View.INVISIBLE : View.INVISIBLE);
        Logger.e("isExpanded" + isExpanded);
        if (selectedChild == groupPosition) {
            convertView.setBackgroundColor(UiUtils.getColor(R.color.cl_ff));
            holder.line.setVisibility(View.VISIBLE);
            holder.label.setTextColor(UiUtils.getColor(R.color.cl_blue));
        }
        DealCategoryInfo category = categories.get(groupPosition);
        holder.label.setText(category.name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_left_child, null, false);
            holder.label = (TextView) convertView.findViewById(R.id.item_name);
            holder.line = convertView.findViewById(R.id.child_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Null children fall back to an empty list, so get(childPosition) below expects a position
        // that getChildrenCount reported.
        List<DealCategoryInfo> childrenCategories = categories.get(groupPosition).getChildren() == null ? new ArrayList<DealCategoryInfo>() : categories.get(groupPosition).getChildren();
        holder.label.setTextColor(UiUtils.getColor(R.color.cl_99));
        // Both the group position and the child index are compared, so only the child in the
        // selected group is highlighted.
        boolean isSelected = selectedChild == groupPosition && selectedParent == childPosition;
        if (isSelected) {
            holder.label.setTextColor(UiUtils.getColor(R.color.cl_blue));
        }
        holder.line.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        DealCategoryInfo category = childrenCategories.get(childPosition);
        holder.label.setText(category.name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * notifyDataSetInvalidated redraws every view, which also applies a group stored earlier
     * through setSelectedChild.
     */
    public void setSelectedParent(int selectedParent) {
        this.selectedParent = selectedParent;
        notifyDataSetInvalidated();
    }

    /**
     * Only stores the group position. Nothing redraws until setSelectedParent or another
     * notification runs.
     */
    public void setSelectedChild(int selectedChild) {
        this.selectedChild = selectedChild;
    }

    /**
     * Caches the label and indicator line of a child row, so reused views skip findViewById.
     */
    static class ChildHolder {
        TextView label;
        View line;
    }

    static class GroupHolder {
        TextView label;
        View line;
    }
}
