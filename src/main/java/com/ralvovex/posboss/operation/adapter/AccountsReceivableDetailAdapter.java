/*
 * Feeds an expandable list in which each group is one receivables detail, headed by its finish
 * time, and each child is one of that detail's receivable documents. All data lives in one list:
 * addDetails appends to it and replaceDetails swaps it out. The group and child callbacks index
 * straight into that list, and getChildView picks the child's label and second money line from the
 * document type.
 */
package com.ralvovex.posboss.operation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.operation.model.AccountsReceivableDetail;

import java.util.ArrayList;
import java.util.List;

public class AccountsReceivableDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Backing list for every group; children are read from each entry's receivablesInfo and are
     * not copied here.
     */
    private List<AccountsReceivableDetail> details = new ArrayList<>();

    /**
     * A null list adds nothing but still triggers a redraw; non-null items are appended after the
     * existing groups.
     */
    public void addDetails(List<AccountsReceivableDetail> details) {
        if (details != null) {
            this.details.addAll(details);
        }
        notifyDataSetChanged();
    }

    /**
     * Null leaves the current groups untouched with no redraw; otherwise the list is emptied and
     * refilled, with one redraw from addDetails.
     */
    public void replaceDetails(List<AccountsReceivableDetail> details){
        if(details != null){
            this.details.clear();
            addDetails(details);
        }
    }

    @Override
    public int getGroupCount() {
        return details.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        AccountsReceivableDetail detail = details.get(groupPosition);
        // A null entry in the list counts as a group with no children.
        return detail != null ? detail.receivablesInfo.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return details.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return details.get(groupPosition).receivablesInfo.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds reports false, so after a replace the same id
        // can belong to a different record.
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
        GroupHolder groupHolder;
        // A fresh row is inflated and its views looked up once, then kept in the tag so recycled
        // rows skip findViewById.
        if (convertView == null) {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item_detail, null, false);
            groupHolder.timeText = convertView.findViewById(R.id.tv_time);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        AccountsReceivableDetail detail = details.get(groupPosition);
        groupHolder.timeText.setText(detail.finishTime);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item_detail, null, false);
            childHolder.orderNoText =  convertView.findViewById(R.id.tv_order_no);
            childHolder.label=  convertView.findViewById(R.id.tv_order_no_name);
            childHolder.typeText =  convertView.findViewById(R.id.tv_type);
            childHolder.endText = convertView.findViewById(R.id.tv_semester_end);
            childHolder.takeBackText =  convertView.findViewById(R.id.tv_take_back);
            convertView.setTag(childHolder);
        } else {
            childHolder =(ChildHolder) convertView.getTag();
        }
        AccountsReceivableDetail.ReceivablesInfoBean receivablesInfoBean = details.get(groupPosition).receivablesInfo.get(childPosition);
        // These defaults apply to type 1 and to any type not listed in the switch: the
        // order-number label and the ending receivable amount. Type 2 swaps in the receipt-number
        // label and shows giftAmount instead of the ending amount; type 3 changes only the label,
        // to refund number.
        String label="订单号：";
        String end="期末应收："+ UiUtils.getString(R.string.money_symbol)+ receivablesInfoBean.terminalAmount;
        switch (receivablesInfoBean.type){
            case 1:
                label="订单号：";
                break;
            case 2:
                label="收款单号：";
                end="优惠金额："+ UiUtils.getString(R.string.money_symbol)+ receivablesInfoBean.giftAmount;
                break;
            case 3:
                label="退单号：";
                break;

        }
        childHolder.label.setText(label);
        childHolder.orderNoText.setText(receivablesInfoBean.orderNo);
        childHolder.typeText.setText("单据类型：" + receivablesInfoBean.type_text);

        childHolder.endText.setText(end);
        childHolder.takeBackText.setText("收回：" + UiUtils.getString(R.string.money_symbol)+ receivablesInfoBean.retractileAmout);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView timeText;

    }

    class ChildHolder {
        TextView orderNoText;
        TextView label;
        TextView typeText;
        TextView endText;
        TextView takeBackText;
    }
}
