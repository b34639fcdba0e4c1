/*
 * Feeds a two-level ExpandableListView in which top-level categories are groups and their
 * getChildren() lists are the children. The adapter keeps its own list, which is filled by
 * setCategories or appendCategories. Row views are reused through holders stored in each view's
 * tag. Ids are plain positions, and hasStableIds reports false.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryExpandableAdapter extends BaseExpandableListAdapter {
    private List<DealCategoryInfo> categories;

    public SelectCategoryExpandableAdapter() {
        this.categories = new ArrayList<>();
    }

    public void appendCategories(List<DealCategoryInfo> categories) {
        if (categories != null) {
            // Copies the elements into the adapter's own list, so later changes to the caller's
            // list do not affect it.
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    public void setCategories(List<DealCategoryInfo> categories) {
        // A null list leaves the current categories in place, and no refresh is sent.
        if (categories != null) {
            this.categories.clear();
            appendCategories(categories);
        }
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<DealCategoryInfo> groupChild = categories.get(groupPosition).getChildren();
        // A category with null children counts as having zero children.
        return groupChild != null ? groupChild.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categories.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        // A new row is inflated only when there is no view to reuse. Otherwise the holder saved in
        // the tag is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_group, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            groupHolder.arrowView = (ImageView) convertView.findViewById(R.id.ic_arrow_logo);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        DealCategoryInfo category = categories.get(groupPosition);
        groupHolder.nameView.setText(category.getName());
        // The arrow is shown only for groups with no children and hidden for groups that have any.
        groupHolder.arrowView.setVisibility(category.getChildren().size() > 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_child, parent, false);
            childHolder = new ChildHolder();
            childHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            childHolder.arrowView = (ImageView) convertView.findViewById(R.id.ic_arrow_logo);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Only the name is bound on child rows. The arrow view found for the holder is not changed
        // here.
        DealCategoryInfo category = categories.get(groupPosition).getChildren().get(childPosition);
        childHolder.nameView.setText(category.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupHolder {
        TextView nameView;
        ImageView arrowView;
    }

    private class ChildHolder {
        TextView nameView;
        ImageView arrowView;
    }
}
