/*
 * Binds set meals to rows, showing each meal's picture, name and price, plus a count of the items
 * it includes.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.model.MealInfo;

public class MealAdapter extends BaseRecyclerAdapter<MealInfo> {
    public MealAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindNormalHolder(ViewHolder holder, MealInfo itemData, int position) {
        bindMealItem(holder, itemData, position);
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_meal;
    }

    public void bindMealItem(ViewHolder helper, MealInfo data, int position) {
        helper.setImage(R.id.iv_icon, data.pictureUrl);
        helper.setText(R.id.tv_deal_name, data.setMealName);
        // Counts specs with a count above zero across all products, not the products themselves.
        // For example, products whose specs have counts [1, 0] and [3] give "2个".
        int count = 0;
        if (data.productLists != null && data.productLists.size() > 0) {
            for (DealInfo deal : data.productLists) {
                if (deal.specs != null && deal.specs.size() > 0) {
                    for (DealInfo.Spec spec : deal.specs) {
                        if (spec.productNumber > 0) {
                            count++;
                        }
                    }
                }
            }
        }
        // A null product list shows a bare 0 without the 个 suffix.
        helper.setText(R.id.tv_deal_unit, "包括商品：" + (data.productLists == null ? 0 : count + "个"));
        TextView priceTv = (TextView) helper.getView(R.id.tv_deal_price);
        priceTv.setText("¥" + data.salePrice);
    }
}
