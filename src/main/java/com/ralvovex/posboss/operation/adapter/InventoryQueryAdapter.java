/*
 * Shows goods as selectable inventory rows with a thumbnail, name, selection circle, average cost,
 * stock value and stock count. The base adapter calls onBindNormalHolder for each DealInfo, which
 * delegates to bindDeal; the stored context is used for image loading.
 */
package com.ralvovex.posboss.operation.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealInfo;

public class InventoryQueryAdapter extends BaseRecyclerAdapter<DealInfo> {

    private Context context;

    public InventoryQueryAdapter(Context context, boolean isClickable) {
        super(context, isClickable);
        this.context = context;
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_inventory_query;
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, DealInfo dealInfo, int position) {
        bindDeal(holder, dealInfo, position);
    }

    public void bindDeal(ViewHolder holder, DealInfo dealInfo, int position) {
        ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        ImageView select = (ImageView) holder.getView(R.id.iv_select);
        TextView avg = (TextView) holder.getView(R.id.tv_average_price);
        TextView tv_inventory_amount = (TextView) holder.getView(R.id.tv_inventory_amount);
        TextView tv_right_two = (TextView) holder.getView(R.id.tv_right_two);

        ImageLoader.loadThumbnail(context, dealInfo.image, icon);
        holder.setText(R.id.tv_title, dealInfo.name);
        // The circle follows the item's isSelect flag on every bind, so a recycled row does not
        // keep another item's selection icon.
        select.setImageResource(dealInfo.isSelect ? R.drawable.ic_circle_selected : R.drawable.ic_circle_unselect);

        // Finds the lowest spec sale price. It starts from the spec returned by getSpecsIndex and
        // lowers the value for each cheaper spec; for example, a start of 5.0 and another spec at
        // 3.5 leaves 3.5.
        double lowPrice = ValueUtils.parseDouble(dealInfo.getSpecsIndex().sale_price);
        for (DealInfo.Spec spec : dealInfo.specs) {
            Double price = ValueUtils.parseDouble(spec.sale_price);
            if (price < lowPrice) {
                lowPrice = price;
            }
            String unit = spec.unit;
        }

        // These three figures are joined after labels and a fixed yuan sign, not the money_symbol
        // resource, with no number formatting.
        avg.setText("平均成本价：¥" + dealInfo.avg_purchase_price);
        tv_inventory_amount.setText("库存金额：¥" + dealInfo.total_purchase_price);
        tv_right_two.setText("库存：" + dealInfo.total_stock);

    }
}
