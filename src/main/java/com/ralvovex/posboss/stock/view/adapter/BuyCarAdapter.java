/*
 * Lists one cart row per supplier, each with a subtotal, a minimum-order message and a strip of
 * item thumbnails, and tracks which rows the user marks for deletion. For each row, bindDeal asks
 * DealOperator for that supplier's lines, sums their prices under the special-price rules and
 * fills a nested horizontal list. Selection lives on each DealTable's delete flag and is mirrored
 * in selectedDeals, keyed by position. selectAll and each checkbox tap update both, keep the
 * outside select-all box in step and report the map through SelectListener. setEditMode shows or
 * hides the checkboxes by rebinding every row.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.stock.view.ProviderHomeActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyCarAdapter extends BaseRecyclerAdapter<DealTable> {

    /**
     * Entries are only ever put, never removed, so a row that was ticked and then unticked stays
     * in the map with its delete flag false; listeners tell ticked from unticked by that flag.
     */
    private Map<Integer, DealTable> selectedDeals = new HashMap<>();
    private Context context;
    private boolean editMode;
    private CheckBox selectAllBox;
    private SelectListener selectListener;

    /**
     * The adapter never reads selectAllBox; it only sets the box's checked state after a row's
     * checkbox is tapped.
     */
    public BuyCarAdapter(Context context, CheckBox selectAllBox) {
        super(context, false);
        this.context = context;
        this.selectAllBox = selectAllBox;
    }

    /**
     * Checkbox visibility is set in bindDeal, so rebinding every row is what applies the new mode.
     */
    public void setEditMode(boolean mode) {
        editMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_buy_car;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, DealTable item, int position) {
        bindDeal(holder, item, position);
    }

    /**
     * Each row gets the given flag and is stored under its index, so after a non-empty call the
     * map holds every row. The listener is called even when the list is null or empty, with the
     * map as it stands.
     */
    public void selectAll(boolean select) {
        if (getItemList() != null && getItemList().size() > 0) {
            for (int i = 0; i < getItemList().size(); i++) {
                DealTable deal = getItemList().get(i);
                deal.setIsDeleteSelect(select);
                selectedDeals.put(i, deal);
            }
            notifyDataSetChanged();
        }
        if (selectListener != null) {
            selectListener.onSelectionChanged(selectedDeals);
        }
    }

    /**
     * Returns true only when every entry has its delete flag set. An empty list counts as all
     * selected; a null list does not.
     */
    public boolean isAllSelected(List<DealTable> dealTables) {
        if (dealTables != null) {
            for (DealTable it : dealTables) {
                if (!it.getIsDeleteSelect()) {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    public void bindDeal(ViewHolder holder, DealTable data, int position) {
        TextView current_price_tv = (TextView) holder.getView(R.id.tv_total);
        CheckBox checkbox = (CheckBox) holder.getView(R.id.cb_select);
        RecyclerView rv = (RecyclerView) holder.getView(R.id.item_recycler);
        holder.setText(R.id.tv_provider, data.getSupplierName());
        holder.setText(R.id.tv_delivery_time, data.getDeliveryTime() + "小时送达");
        // The checkbox is set from the stored flag on every bind, so a recycled row shows its own
        // state and not that of the row it showed before.
        checkbox.setChecked(data.getIsDeleteSelect());
        checkbox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // With no lines for this supplier, the row shows a zero subtotal, the start-price
        // text and no thumbnails.
        List<DealTable> sc = DealOperator.getInstance(context).queryList(data.getSupplierId());
        if (sc == null) {
            sc = new ArrayList<>();
        }
        // Above three lines, only the first three get thumbnails, and the total piece count from
        // queryTotalSupplierId is shown instead. The subtotal covers all lines.
        List<DealTable> lines = sc;
        if (sc.size() > 3) {
            current_price_tv.setVisibility(View.VISIBLE);
            current_price_tv.setText("···共" + DealOperator.getInstance(context).queryTotalSupplierId(data.getSupplierId()) + "件");
            sc = sc.subList(0, 3);
        } else {
            current_price_tv.setVisibility(View.GONE);
        }
        BigDecimal total = BigDecimal.valueOf(0);
        // Worked case: price 10, special price 8, limit 3 and count 5 give 8*3 + 10*2 = 44. A
        // limit of 0 or less, or a count within the limit, charges every unit at the special
        // price. Without the rule, every unit is charged at the normal price.
        for (DealTable it : lines) {
            BigDecimal price = new BigDecimal(it.getDealPrice());
            BigDecimal specialPrice = new BigDecimal(it.getActivityPrice());
            int count = it.getDealCount();
            Integer specialLimit = it.getSpecialLimit();
            boolean specialEnable = it.getHasSpecialOfferRule();
            // The special price covers at most specialLimit units; the rest are charged at the normal price
            if (specialEnable && count > specialLimit && specialLimit > 0) {
                total = total.add(specialPrice.multiply(BigDecimal.valueOf(specialLimit))).add(price.multiply(BigDecimal.valueOf(count - specialLimit)));
            } else if (specialEnable && (count <= specialLimit || specialLimit <= 0)) {
                total = total.add(specialPrice.multiply(BigDecimal.valueOf(count)));
            } else {
                total = total.add(price.multiply(BigDecimal.valueOf(count)));
            }

        }
        // Truncates rather than rounds, e.g. 12.349 becomes 12.34.
        total = total.setScale(2, BigDecimal.ROUND_DOWN);
        holder.setText(R.id.tv_small_scale, new SpanUtils().append("价格小计（不含运费）：")
                .setForegroundColor(ContextCompat.getColor(context, R.color.cl_99))
                .append(UiUtils.getString(R.string.money_symbol) + total)
                .setForegroundColor(ContextCompat.getColor(context, R.color.cl_red)).create());
        // The start price and the total are compared as doubles. With a start price of 50 and a
        // total of 44.00, the shortfall shown is 6.0.
        BigDecimal startPrice = BigDecimal.valueOf(ValueUtils.parseDouble(data.getStartPrice()));
        if (total.doubleValue() >= startPrice.doubleValue()) {
            holder.setText(R.id.tv_start_price, "已满足起送条件，去结算");
        } else {
            holder.setText(R.id.tv_start_price, "还差" + startPrice.subtract(total).doubleValue() + "起送，去凑单");
        }
        // A new layout manager and inner adapter are made on each bind, so the thumbnail strip is
        // rebuilt from sc for every row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        BaseRecyclerAdapter<DealTable> adapter = new BaseRecyclerAdapter<DealTable>(context) {
            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_buy_car_img;
            }

            @Override
            public void onBindNormalHolder(ViewHolder holder, DealTable item, int position) {
                bindDealImg(holder, item, position);
            }

            public void bindDealImg(ViewHolder holder, DealTable data, int position) {
                holder.setImage(R.id.iv_img, data.getDealImg());
                holder.setText(R.id.tv_dot, String.valueOf(data.getDealCount()));
            }
        };
        rv.setAdapter(adapter);
        adapter.addAll(sc);
        adapter.setOnItemClickListener((view, position1, item) -> {
            // Thumbnail taps open the supplier page only outside edit mode, judged by whether the
            // row's checkbox is visible.
            if (checkbox.getVisibility() != View.VISIBLE) {
                ProviderHomeActivity.startProviderHome(context, item.getSupplierId());
            }
        });
        // The tap flips the row's flag, then recomputes the select-all box from the whole list,
        // then records the row under its bound position before telling the listener.
        checkbox.setOnClickListener(v -> {
            data.setIsDeleteSelect(!data.getIsDeleteSelect());
            selectAllBox.setChecked(isAllSelected(getItemList()));
            selectedDeals.put(position, data);
            if (selectListener != null) {
                selectListener.onSelectionChanged(selectedDeals);
            }
        });
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void onSelectionChanged(Map<Integer, DealTable> selectedDeals);
    }
}
