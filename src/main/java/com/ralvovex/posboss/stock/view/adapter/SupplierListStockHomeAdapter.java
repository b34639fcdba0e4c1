/*
 * Binds supplier rows with a logo, a name, a summary line of start price, delivery time and fee,
 * badges for purchase and certification, and a list of promotions. addActivityViews builds the
 * promotions as TextViews and shows at most two of them in the short form. The arrow appears only
 * when there are more than two and toggles between the short and full lists with a rotation. Every
 * bind resets the arrow to the collapsed state, so a recycled row never keeps another supplier's
 * expanded list.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.stock.model.ProviderInfo;

import java.util.List;

public class SupplierListStockHomeAdapter extends BaseQuickAdapter<ProviderInfo, BaseViewHolder> {


    public SupplierListStockHomeAdapter(@Nullable List<ProviderInfo> data) {
        super(R.layout.item_by_in_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProviderInfo item) {
        bindSupplier(helper, item);
    }

    protected void bindSupplier(BaseViewHolder helper, ProviderInfo data) {
        // deliveryFee is parsed as a number. Zero or less gives the free-delivery text; otherwise
        // the raw fee string follows the currency sign.
        String sendFee = ValueUtils.parseDouble(data.deliveryFee) <= 0 ? "免费配送" : "配送费¥" + data.deliveryFee;
        ImageView image = helper.getView(R.id.iv_icon);
        ImageLoader.loadImage(mContext, data.storeLogo, image);
        helper.setText(R.id.tv_name, data.storeName);
        helper.setText(R.id.tv_desc, data.startPrice + "元起送 | " + data.deliveryTime + "小时送达 | " + sendFee);
        helper.setVisible(R.id.iv_buyed, data.havePerchased);
        // The certified badge shows only when authority equals 1.
        helper.setVisible(R.id.iv_certified, data.authority == 1);
        final ImageView arrow = helper.getView(R.id.iv_arrow);
        final LinearLayout activityContainer = helper.getView(R.id.ll_activity);
        activityContainer.setVisibility(data.activitys.size() > 0 ? View.VISIBLE : View.GONE);
        arrow.setVisibility(data.activitys.size() > 2 ? View.VISIBLE : View.GONE);
        addActivityViews(data, activityContainer, true);
        // A running rotation from an earlier bind is cancelled first; otherwise it could finish
        // after the reset and leave the arrow turned.
        arrow.animate().cancel();
        arrow.setSelected(false);
        arrow.setRotation(0f);
        // Expanding rotates to 180 and lists every promotion. Collapsing rotates on to 360, which
        // looks the same as 0, and rebuilds the short list of two.
        arrow.setOnClickListener(v -> {
            arrow.setSelected(!arrow.isSelected());
            if (arrow.isSelected()) {
                arrow.animate().rotation(180f).setDuration(200);
                activityContainer.removeAllViews();
                addActivityViews(data, activityContainer, false);
            } else {
                arrow.animate().rotation(360f).setDuration(200);
                addActivityViews(data, activityContainer, true);
            }
        });
    }

    /**
     * Clears the container, then adds one TextView per promotion. Type 0 gets the special icon and
     * activityName, type 1 the gift icon and giftsDesc, and any other type an empty label with no
     * icon. In simple mode the loop stops once two views exist, so five promotions give two views.
     */
    private void addActivityViews(ProviderInfo data, LinearLayout container, boolean simple) {
        container.removeAllViews();
        for (ProviderInfo.ActivitysBean it : data.activitys) {
            TextView tv = new TextView(mContext);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.cl_99));
            tv.setTextSize(11);
            tv.setCompoundDrawablePadding(5);
            if (it.activityType == 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_text_special), null, null, null);
                tv.setText(it.activityName);
            } else if (it.activityType == 1) {
                tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_text_gift), null, null, null);
                tv.setText(it.giftsDesc);
            }
            container.addView(tv);
            if (simple && container.getChildCount() >= 2) {
                break;
            }
        }
    }
}
