/*
 * Shows payment types as a single-select list: each row displays the entry's name, and tapping a
 * row stores its position and redraws every row so only that row gets the checked background and
 * blue text. getSelectedItem turns the stored position back into the chosen entry, and
 * clearSelection resets it so no row is highlighted.
 */
package com.ralvovex.posboss.sale.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.sale.model.PaymentTypeBean;

public class PaymentTypeAdapter extends BaseRecyclerAdapter {
    /**
     * -1 means no row is chosen; getSelectedItem returns null in that state.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindNormalHolder(ViewHolder holder, Object item, int position) {
        bindItem(holder, (PaymentTypeBean) item, position);
    }
    public PaymentTypeAdapter(Context context) {
        super(context);
    }

    public PaymentTypeBean getSelectedItem() {
        // Returns null while the list is empty or before any row has been tapped.
        if (getItemList().size() > 0 && getItemList().size() > 0 && selectedPosition >= 0) {
            return (PaymentTypeBean) getItemList().get(selectedPosition);
        }

        return null;
    }

    @Override
    public int getNormalLayout(int itemType) {
        return R.layout.item_payment_type;
    }

    public void bindItem(ViewHolder holder, PaymentTypeBean item, int position) {
        TextView typeTxt = (TextView) holder.getView(R.id.type_txt);
        holder.setText(R.id.type_txt, item.name);


        // Both branches set background and colour because recycled row views keep whatever the
        // previous bind left on them.
        if (selectedPosition == position) {
            typeTxt.setBackgroundResource(R.drawable.shape_filter_background_checked);
            typeTxt.setTextColor(UiUtils.getColor(R.color.cl_blue));
        } else {
            typeTxt.setBackgroundResource(R.drawable.shape_filter_background_unchecked);
            typeTxt.setTextColor(UiUtils.getColor(R.color.cl_33));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position captured at bind time, then rebinds all rows so the
                // previously checked row loses its highlight.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
