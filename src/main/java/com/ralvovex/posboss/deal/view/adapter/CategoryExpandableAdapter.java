/*
 * Adapter for an ExpandableListView of categories: each DealCategoryInfo in items is a group, and
 * its getChildren list supplies that group's rows. Callers fill it with addItems or replaceItems,
 * which refresh the list. The view methods build or reuse a row through a holder kept in the view
 * tag, then attach click and long-click handlers that forward positions to four optional listeners
 * set by the setters. Ids are plain positions, so they are reported as unstable.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    private List<DealCategoryInfo> items = new ArrayList<DealCategoryInfo>();
    private OnGroupLongClickListener groupLongListener;
    private OnChildLongClickListener childLongListener;
    private OnGroupClickListener groupClickListener;
    private OnChildClickListener childClickListener;

    public void addItems(List<DealCategoryInfo> items) {
        // A null list adds nothing but still triggers a refresh.
        if (items != null)
            this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<DealCategoryInfo> items) {
        // A null argument is ignored entirely: the old items stay and no refresh happens.
        // Otherwise the list is cleared and refilled through addItems, which does the refresh.
        if (items != null) {
            this.items.clear();
            addItems(items);
        }
    }


    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int i) {
        List<DealCategoryInfo> children = items.get(i).getChildren();
        // A group whose children list is null counts as having zero children, so getChild is not
        // asked for its rows.
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int i) {
        return items.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return items.get(i).getChildren().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions and change whenever the list changes, so they cannot be declared
        // stable.
        return false;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        // A new row is inflated with its holder stored in the tag; a recycled row reuses that
        // holder and skips the findViewById lookup.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.item_category_group, viewGroup, false);
            holder = new GroupHolder();
            holder.label = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        final DealCategoryInfo info = items.get(i);
        holder.label.setText(info.getName());
        // The handlers are replaced on every bind because a recycled row would otherwise keep the
        // group position it was first bound with.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The listener receives the whole group list and the position, for example items
                // and 2 for the third group.
                if(groupLongListener != null)
                    groupLongListener.onGroupLongClick(view, items, i);
                // The long press is consumed when a listener handled it, so releasing does not
                // also fire the click listener.
                return groupLongListener != null;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(groupClickListener != null)
                    groupClickListener.onGroupClick(view, i);
            }
        });

        return view;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.item_category_child, viewGroup, false);
            holder = new ChildHolder();
            holder.label = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // Only this group's children reach the long-click listener, together with both positions;
        // for the second child of the first group these are 0 and 1.
        final List<DealCategoryInfo> children = items.get(i).getChildren();
        DealCategoryInfo info = children.get(i1);
        holder.label.setText(info.getName());
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (childLongListener != null)
                    childLongListener.onChildLongClick(view, children, i, i1);
                return childLongListener != null;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain click forwards only the two positions, so the listener has to look the
                // child up itself.
                if (childClickListener != null)
                    childClickListener.onChildClick(view, i, i1);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    private class GroupHolder {
        TextView label;
    }

    private class ChildHolder {
        TextView label;
    }

    public interface OnGroupLongClickListener {
        void onGroupLongClick(View view, List<DealCategoryInfo> items, int position);
    }

    public interface OnChildLongClickListener {
        void onChildLongClick(View view, List<DealCategoryInfo> children, int groupPos, int childPos);
    }

    public interface OnGroupClickListener {
        void onGroupClick(View view, int position);
    }

    public interface OnChildClickListener {
        void onChildClick(View view, int groupPos, int childPos);
    }

    public void setGroupLongClickListener(OnGroupLongClickListener groupLongListener) {
        this.groupLongListener = groupLongListener;
    }

    public void setChildLongClickListener(OnChildLongClickListener childLongListener) {
        this.childLongListener = childLongListener;
    }

    public void setGroupClickListener(OnGroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }




}
