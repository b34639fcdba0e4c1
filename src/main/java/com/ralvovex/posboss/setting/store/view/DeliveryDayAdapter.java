/*
 * Shows delivery days as rows, each with the day name and a circle icon that marks whether the day
 * is used. Tapping an icon flips that item's isUsed flag in place and redraws the list, so the
 * adapter's own items hold the current choices. updateUsedState copies flags from another list
 * onto items with the same businessDay, and getBusinessItems returns those same items.
 */
package com.ralvovex.posboss.setting.store.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.setting.store.model.BusinessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送日
 */

public class DeliveryDayAdapter extends BaseRecyclerAdapter<BusinessInfo> {

    @Override
    public void onBindNormalHolder(ViewHolder holder, BusinessInfo obj, int position) {
        BusinessInfo businessInfo = obj;
        bindBusinessItem(holder, businessInfo, position);
    }

    public DeliveryDayAdapter(Context context) {
        super(context, false);
    }

    /**
     * 与传入的数据比对，更新"是否使用"状态，并更新视图
     * @param contents
     */
    public void updateUsedState(List<BusinessInfo> contents) {
        // A null or empty item list skips both the merge and the redraw.
        if (getItemList() != null && getItemList().size() > 0) {
            for (BusinessInfo item : getItemList()) {
                for (BusinessInfo commodity : contents) {
                    // Each item's businessDay must be non-null. If contents has two entries for
                    // the same day, the later one wins.
                    if (item.businessDay.equals(commodity.businessDay)) {
                        item.isUsed = commodity.isUsed;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public ArrayList<BusinessInfo> getBusinessItems(){
        // The cast requires the stored list to be an ArrayList.
        return (ArrayList<BusinessInfo>)getItemList();
    }

    @Override
    public int getNormalLayout(int position) {
        return R.layout.item_deal_category;
    }

    public void bindBusinessItem(ViewHolder holder, final BusinessInfo businessInfo, int position) {
        holder.setText(R.id.tv_name, businessInfo.businessDay);
        ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
        // The icon is chosen from the flag on every bind, so a redraw after any flag change shows
        // the new state.
        iconView.setImageResource(businessInfo.isUsed ? R.drawable.ic_circle_selected : R.drawable.ic_circle_unselect);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This changes the bound object itself, so getBusinessItems reflects the tap
                // without any copy-back.
                businessInfo.isUsed = !businessInfo.isUsed;
                notifyDataSetChanged();
            }
        });
    }
}
