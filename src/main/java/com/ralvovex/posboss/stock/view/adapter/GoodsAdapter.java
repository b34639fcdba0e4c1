/*
 * Binds each goods row in a supplier's product list. It reads the stored count and selection for
 * the row's supplier and current spec from DealOperator, copies them into the item's DealTable and
 * AddSubtractView, then shows or hides the description, spec, multiple, purchase-limit, stock,
 * sold-out, promotion-tag and price views. The base adapter calls onBindNormalHolder, which hands
 * off to bindGoods. Each visibility branch sets both the shown and the hidden state, so a recycled
 * row does not keep the previous item's layout. Count changes in the stepper reach the host
 * through the OnCountChangeListener given to the constructor.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.AddSubtractView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.stock.model.GoodsInfo;

public class GoodsAdapter extends BaseRecyclerAdapter<GoodsInfo> {

    private Context hostContext;

    @Override
    public void onBindNormalHolder(ViewHolder viewHolder, GoodsInfo generalShopInfo, int position) {
        bindGoods(viewHolder, generalShopInfo, position);
    }

    /**
     * Fired with no arguments after a row's stepper changes its count, so the host must re-read
     * any totals itself.
     */
    public interface OnCountChangeListener {
        void onCountChanged();
    }

    private OnCountChangeListener countListener;

    public GoodsAdapter(Context context, OnCountChangeListener countListener) {
        // true is the base adapter's empty-view flag, the same parameter ProviderAdapter takes as
        // hasEmptyView.
        super(context, true);
        this.hostContext = context;
        this.countListener = countListener;
    }

    public void bindGoods(ViewHolder vh, GoodsInfo item, int position) {

        ImageView iv_icon = (ImageView) vh.getView(R.id.iv_icon);
        TextView tv_name = (TextView) vh.getView(R.id.tv_name);
        AddSubtractView addSubtractView = (AddSubtractView) vh.getView(R.id.add_sub_view);

        // Count and selection are keyed by supplier and the current spec id.
        int count = DealOperator.getInstance(context).queryCountById(item.supplierId, item.getSpecsIndex().id);
        boolean isSelected = DealOperator.getInstance(context).queryIsSelectById(item.supplierId, item.getSpecsIndex().id);
        // The item's DealTable is refreshed from the database before the stepper gets it, so the
        // stepper starts from the stored state rather than the values the list was loaded with.
        DealTable table = item.getDealTable();
        table.setIsSelect(isSelected);
        table.setDealCount(count);
        addSubtractView.setDealTable(table);

        // The stepper starts at the stored count, with the spec's minimum purchase and unit;
        // setMultiple then gives it the spec's buyAdd step.
        addSubtractView.initCount(count, item.getSpecsIndex().buyMin, item.getSpecsIndex().unit);
        addSubtractView.setMultiple(item.getSpecsIndex().buyAdd);

        ImageLoader.loadThumbnail(context, item.image, iv_icon);
        tv_name.setText(item.name);

        // A null or whitespace-only intro hides the description with INVISIBLE rather than GONE,
        // so it keeps its space and rows stay the same height.
        if (item.intro == null || TextUtils.isEmpty(item.intro.trim())) {
            vh.setVisibility(R.id.tv_desc, View.INVISIBLE);
        } else {
            vh.setVisibility(R.id.tv_desc, View.VISIBLE);
            vh.setText(R.id.tv_desc, item.intro);
        }

        // The spec row is hidden only when all four hold: no active purchase limit, a blank spec,
        // a step of 1 or less, and negative-stock sale allowed (so no stock label). For example,
        // spec "", buyAdd 1, no offer and negative stock allowed gives GONE; the same item with
        // buyAdd 2 shows the row.
        if ((!item.activityData.hasSpecialOfferRule || item.activityData.specialLimit <= 0) && TextUtils.isEmpty(item.getSpecsIndex().spec.trim()) && item.getSpecsIndex().buyAdd <= 1 && item.supportNegstockSale) {
            vh.setVisibility(R.id.spec_layout, View.GONE);
        } else {
            vh.setVisibility(R.id.spec_layout, View.VISIBLE);
        }

        // The limit label needs a special-offer rule with a positive limit; a limit of 5 shows the
        // buy_limit string followed by 5.
        if (item.activityData.hasSpecialOfferRule && item.activityData.specialLimit > 0) {
            vh.setVisibility(R.id.tv_buylimt, View.VISIBLE);
            vh.setText(R.id.tv_buylimt, UiUtils.getString(R.string.buy_limit) + item.activityData.specialLimit);
        } else {
            vh.setVisibility(R.id.tv_buylimt, View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSpecsIndex().spec.trim())) {
            vh.setVisibility(R.id.tv_spec, View.VISIBLE);
            vh.setText(R.id.tv_spec, item.getSpecsIndex().spec);
        } else {
            vh.setVisibility(R.id.tv_spec, View.GONE);
        }

        // Only steps above 1 are shown, e.g. buyAdd 6 gives "6倍".
        if (item.getSpecsIndex().buyAdd > 1) {
            vh.setVisibility(R.id.tv_multiple, View.VISIBLE);
            vh.setText(R.id.tv_multiple, item.getSpecsIndex().buyAdd + "倍");
        } else {
            vh.setVisibility(R.id.tv_multiple, View.GONE);
        }

        // Stock is shown only when the item cannot be sold into negative stock.
        if (!item.supportNegstockSale) {
            // The second stock view is used only when the limit, spec and multiple labels are all
            // showing; every other case uses tv_stock_count.
            if (item.activityData.hasSpecialOfferRule && item.activityData.specialLimit > 0 && !TextUtils.isEmpty(item.getSpecsIndex().spec.trim()) && item.getSpecsIndex().buyAdd > 1) {
                vh.setVisibility(R.id.tv_stock_count, View.GONE);
                vh.setVisibility(R.id.tv_stock_count2, View.VISIBLE);
                vh.setText(R.id.tv_stock_count2, "库存" + ":" + item.getSpecsIndex().stock);
            } else {
                vh.setVisibility(R.id.tv_stock_count2, View.GONE);
                vh.setVisibility(R.id.tv_stock_count, View.VISIBLE);
                vh.setText(R.id.tv_stock_count, "库存" + ":" + item.getSpecsIndex().stock);
            }
            // The spec's stock string is parsed as a double; "0" or "-2.5" shows the sold-out
            // layout and icon and hides the stepper.
            if (Double.valueOf(item.getSpecsIndex().stock) <= 0) {
                vh.setVisibility(R.id.tv_layout2, View.VISIBLE);
                vh.setImageVisibility(R.id.iv_icon_sale_out, View.VISIBLE);
                addSubtractView.setVisibility(View.GONE);
            } else {
                vh.setVisibility(R.id.tv_layout2, View.GONE);
                vh.setImageVisibility(R.id.iv_icon_sale_out, View.GONE);
                addSubtractView.setVisibility(View.VISIBLE);
            }
        } else {
            // With negative-stock sale allowed, the stock and sold-out views are always hidden and
            // the stepper always shows, whatever the stock is.
            vh.setVisibility(R.id.tv_stock_count, View.GONE);
            vh.setVisibility(R.id.tv_stock_count2, View.GONE);
            vh.setVisibility(R.id.tv_layout2, View.GONE);
            addSubtractView.setVisibility(View.VISIBLE);
            vh.setVisibility(R.id.iv_icon_sale_out, View.GONE);
        }

        if (countListener != null) {
            // The listener is set again on each bind, so a recycled stepper reports for its
            // current item; the new count passed in is dropped.
            addSubtractView.setOnNotifyChangeCountListener(count1 -> countListener.onCountChanged());
        }

        vh.setImageVisibility(R.id.iv_tag_special, item.activityData.hasSpecialOfferRule ? View.VISIBLE : View.GONE);
        vh.setImageVisibility(R.id.iv_tag_gift, item.activityData.hasFullGiftRule ? View.VISIBLE : View.GONE);
        // During a special offer, the activity price is the main price and the spec's sale price
        // is shown struck through; otherwise only the sale price is shown.
        if (item.activityData.hasSpecialOfferRule) {
            vh.setText(R.id.tv_price, "¥" + item.activityData.activityPrice);
            vh.setText(R.id.tv_original_price, new SpanUtils().append(item.getSpecsIndex().sale_price).setStrikethrough().create());
            vh.setVisibility(R.id.tv_original_price, View.VISIBLE);
        } else {
            vh.setVisibility(R.id.tv_original_price, View.GONE);
            vh.setText(R.id.tv_price, "¥" + item.getSpecsIndex().sale_price);
        }
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_provider_home;
    }

}
