/*
 * Binds deals to product list rows, showing each deal's thumbnail, name, barcode, on-shelf and
 * recommended markers, and its lowest spec price. A select circle appears on every row only while
 * the adapter's selected flag is on. Calling setSelected redraws all rows so the circles appear or
 * disappear together.
 */
package com.ralvovex.posboss.deal.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.orhanobut.logger.Logger;

public class DealListItemAdapter extends BaseRecyclerAdapter<DealInfo> {
    /**
     * Set only through setSelected. The constructor's flag goes to the base class, so this field
     * starts as false.
     */
    private boolean selected;
    private Context context;

    public DealListItemAdapter(Context context, boolean selected) {
        super(context, selected);
        this.context = context;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
        notifyDataSetChanged();
        // Logs the new flag through Logger as an error-level message.
        Logger.e("selected==" + selected);
    }

    public boolean isSelected() {
        return selected;
    }


    @Override
    public void onBindNormalHolder(ViewHolder holder, DealInfo itemData, int position) {
        bindDealItem(holder, itemData, position);
    }

    @Override
    public int getNormalLayout(int viewType) {
        return R.layout.item_good_list;
    }


    public void bindDealItem(ViewHolder holder, DealInfo data, int position) {
        ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        ImageView shelvesIconRes = (ImageView) holder.getView(R.id.iv_shelves);
        ImageView selectIconRes = (ImageView) holder.getView(R.id.iv_select);
        TextView leftOneView = (TextView) holder.getView(R.id.tv_left_1);
        TextView leftTwoView = (TextView) holder.getView(R.id.tv_left_2);
        ImageLoader.loadThumbnail(context, data.image, icon);
        // Status 0 hides the shelves marker, and any other status shows it.
        if (data.status == 0) {
            shelvesIconRes.setVisibility(View.GONE);
        } else {
            shelvesIconRes.setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_title, data.name);
        if(data.recommend){
            holder.getView(R.id.iv_recommended).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.iv_recommended).setVisibility(View.GONE);
        }

        selectIconRes.setVisibility(selected ? View.VISIBLE : View.GONE);
        int resId = data.isSelect ? R.drawable.ic_circle_selected : R.drawable.ic_circle_unselect;
        selectIconRes.setImageResource(resId);

        // Starts from the price of the spec returned by getSpecsIndex() and lowers it to the
        // cheapest spec. The unit comes from the last spec whose price equals the running minimum.
        // For example, 3.0/bag then 3.0/can gives "¥3.0 起" and "/can".
        double salePrice = ValueUtils.parseDouble(data.getSpecsIndex().sale_price);
        String shortUnit = "";
        for (DealInfo.Spec spec : data.specs) {
            Double currentSalePrice = ValueUtils.parseDouble(spec.sale_price);
            if (currentSalePrice < salePrice) {
                salePrice = currentSalePrice;
            }
            shortUnit = (salePrice == ValueUtils.parseDouble(spec.sale_price)) ? spec.unit : shortUnit;
        }
        leftOneView.setText(data.barcode);
        // Shows the price in the cl_blue color and the unit in the cl_99 color. The suffix 起 is
        // added only when the deal has more than one spec.
        leftTwoView.setText(new SpanUtils()
                .append(data.specs.size() > 1 ? "¥" + salePrice + " 起" : "¥" + salePrice)
                .setForegroundColor(UiUtils.getResources().getColor(R.color.cl_blue))
                .append("/" + shortUnit)
                .setForegroundColor(UiUtils.getResources().getColor(R.color.cl_99))
                .create());
    }
}
