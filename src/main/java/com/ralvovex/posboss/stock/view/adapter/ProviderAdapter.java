/*
 * Binds supplier rows with logo, name, a summary of minimum order, delivery time and delivery fee,
 * purchased and certified badges, and a list of activity tags. bindProvider fills the row, and
 * addActivityTags rebuilds the tag LinearLayout from item.activitys each time it is called, either
 * capped at two tags or in full. The arrow's selected state is the expanded flag. It is reset on
 * every bind, so a recycled row starts collapsed.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.stock.model.ProviderInfo;

public class ProviderAdapter extends BaseRecyclerAdapter<ProviderInfo> {

    private Context hostContext;

    @Override
    public void onBindNormalHolder(ViewHolder viewHolder, ProviderInfo providerInfo, int position) {
        bindProvider(viewHolder, providerInfo, position);
    }

    public ProviderAdapter(Context context, boolean hasEmptyView) {
        super(context, hasEmptyView);
        this.hostContext = context;
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_by_in_store;
    }

    public void bindProvider(ViewHolder vh, ProviderInfo item, int position) {
        // The fee string goes through ValueUtils.parseDouble; zero or below gives the
        // free-delivery text, so "0" gives "免费配送" and "5" gives "配送费¥5".
        boolean zero = ValueUtils.parseDouble(item.deliveryFee) <= 0;
        String delivery = zero ? "免费配送" :"配送费¥" + item.deliveryFee;

        vh.setImage(R.id.iv_icon, item.storeLogo);
        vh.setText(R.id.tv_name, item.storeName);
        // For example, startPrice 20 and deliveryTime 24 give "20元起送 | 24小时送达 | " followed by the
        // delivery text.
        vh.setText(R.id.tv_desc, item.startPrice + "元起送 | " + item.deliveryTime + "小时送达 | " + delivery);

        vh.setVisibility(R.id.iv_buyed, item.havePerchased ? View.VISIBLE : View.GONE);
        // The certified badge shows only for authority 1; any other value hides it.
        vh.setVisibility(R.id.iv_certified, item.authority == 1 ? View.VISIBLE : View.GONE);

        final ImageView iv_arrow = (ImageView) vh.getView(R.id.iv_arrow);
        final LinearLayout layout = (LinearLayout) vh.getView(R.id.ll_activity);
        layout.setVisibility(item.activitys.size() <= 0 ? View.GONE : View.VISIBLE);
        // The arrow appears only with more than two activities, since the collapsed list already
        // holds up to two.
        iv_arrow.setVisibility(item.activitys.size()>2?View.VISIBLE:View.GONE);
        addActivityTags(item, layout, true);
        // A recycled row may still be mid-animation or expanded, so any running rotation is
        // stopped and the arrow is put back to collapsed at 0 degrees.
        iv_arrow.animate().cancel();
        iv_arrow.setSelected(false);
        iv_arrow.setRotation(0f);

        iv_arrow.setOnClickListener(v -> {
            iv_arrow.setSelected(!iv_arrow.isSelected());

            if (iv_arrow.isSelected()) {
                // Expanding turns the arrow to 180 degrees and collapsing turns it on to 360,
                // which looks the same as 0.
                iv_arrow.animate().rotation(180f).setDuration(200);
                layout.removeAllViews();
                addActivityTags(item, layout, false);
            } else {
                iv_arrow.animate().rotation(360f).setDuration(200);
                addActivityTags(item, layout, true);
            }
        });
    }

    /**
     * Clears the layout first so repeated calls replace the tags instead of adding to them. Type 0
     * gets the special icon and activityName, and type 1 gets the gift icon and giftsDesc. Any
     * other type still adds a TextView, with no icon and no text.
     */
    private void addActivityTags(ProviderInfo item, LinearLayout layout, boolean isLimit) {
        layout.removeAllViews();
        for (ProviderInfo.ActivitysBean activityInfo : item.activitys) {
            TextView tv = new TextView(hostContext);
            tv.setTextColor(ContextCompat.getColor(hostContext, R.color.cl_99));
            tv.setTextSize(11f);
            tv.setCompoundDrawablePadding(5);
            if (activityInfo.activityType == 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(hostContext, R.mipmap.ic_text_special), null, null, null);
                tv.setText(activityInfo.activityName);
            } else if (activityInfo.activityType == 1) {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(hostContext, R.mipmap.ic_text_gift), null, null, null);
                tv.setText(activityInfo.giftsDesc);
            }

            layout.addView(tv);

            // The cap is checked after each add, so with isLimit five activities yield two tags;
            // without isLimit all five are added.
            if (isLimit && layout.getChildCount() >= 2) {
                break;
            }
        }
    }

}
