/*
 * Lists the deals chosen for a meal, with one row for each spec whose productNumber is above zero.
 * Each row has a counter that writes back to the spec. When a counter reaches zero, its row is
 * removed. When all of a deal's specs reach zero, the whole deal is removed from the adapter. The
 * listener given to the constructor is told after every change.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

public class DealSpecAdapter extends BaseRecyclerAdapter<DealInfo> {
    /**
     * Called on every count change without a null check, so the constructor must receive a
     * non-null listener.
     */
    private OnSpecCountChangeListener listener;

    public DealSpecAdapter(Context context, OnSpecCountChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindNormalHolder(final ViewHolder holder, final DealInfo itemData, int position) {
        bindSpecs(holder, itemData, position);
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_deal_meal;
    }

    public void bindSpecs(final ViewHolder holder, final DealInfo data, final int position) {
        ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView nameView = (TextView) holder.getView(R.id.tv_name);
        ImageLoader.loadThumbnail(context, data.image, icon);
        nameView.setText(data.name);


        final LinearLayout specContainer = (LinearLayout) holder.getView(R.id.lny_deal_spec);
        // Held views are reused across positions, so rows left from the previous binding are
        // cleared before new ones are built.
        if (specContainer.getChildCount() > 0) {
            specContainer.removeAllViews();
        }
        for (final DealInfo.Spec spec : data.specs) {
            // Specs with a count of zero get no row. For example, specs with counts 2 and 0
            // produce one row.
            if (spec.productNumber > 0) {
                final View specView = View.inflate(context, R.layout.item_select_spec, null);
                TextView unitTv = (TextView) specView.findViewById(R.id.tv_left_1);
                TextView priceTv = (TextView) specView.findViewById(R.id.tv_left_2);
                unitTv.setText(spec.unit);
                priceTv.setText("¥" + spec.sale_price);

                final CountMinusView minusView = (CountMinusView) specView.findViewById(R.id.count_minus_view);
                minusView.setVisibility(View.VISIBLE);
                // The stock is set before the count, giving the counter its limit before the
                // starting value.
                minusView.setStock(spec.stock);
                minusView.setCount(spec.productNumber);
                minusView.setNotifyChangeListener(new CountChangeListener() {
                    @Override
                    public void onChanged() {
                        spec.productNumber = minusView.getCount();
                        boolean allZero = true;
                        // The loop variable only shadows the row's spec inside this loop. After
                        // the loop, the check below uses this row's spec again.
                        for (DealInfo.Spec spec : data.specs) {
                            allZero = spec.productNumber > 0 ? false : allZero;
                        }
                        if (spec.productNumber <= 0) {
                            specContainer.removeView(specView);
                        }
                        if (allZero) {
                            // Removes the deal object from the base item list and redraws all
                            // rows.
                            remove(data);
                            notifyDataSetChanged();
                        }
                        listener.onSpecCountChanged();
                    }
                });
                specContainer.addView(specView);
            }
        }
    }

    public interface OnSpecCountChangeListener {
        void onSpecCountChanged();
    }
}
