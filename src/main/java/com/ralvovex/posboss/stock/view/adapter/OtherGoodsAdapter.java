/*
 * Shows goods with a thumbnail, a name and price-per-unit text, and opens the detail screen for
 * the tapped item. setGoods replaces the adapter's own list and refreshes it. getView reuses row
 * views through a holder kept in the view tag.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.view.DealDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OtherGoodsAdapter extends BaseAdapter {

    private Context context;

    private List<GoodsInfo> goods;

    public OtherGoodsAdapter(Context context) {
        this.context = context;
        goods = new ArrayList<>();
    }

    /**
     * Copies the elements, so later changes to the passed list don't appear until setGoods runs
     * again. The argument must not be null, since addAll needs a collection.
     */
    public void setGoods(List<GoodsInfo> goods) {
        this.goods.clear();
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, and hasStableIds is left at its default.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new DealViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_deal_detail, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_deal_img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_deal_name);
            viewHolder.spec = (TextView) convertView.findViewById(R.id.tv_deal_spec);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DealViewHolder) convertView.getTag();
        }
        // The click listener is replaced on each bind and captures this position's item, so a
        // recycled row opens the goods it now shows.
        final GoodsInfo goodsInfo = goods.get(position);
        ImageLoader.loadThumbnail(context, goodsInfo.image, viewHolder.image);
        viewHolder.name.setText(goodsInfo.name);
        // Both price and unit come from the spec returned by getSpecsIndex; a sale price of 12.5
        // with unit kg shows ¥12.5/kg.
        viewHolder.spec.setText("¥" + goodsInfo.getSpecsIndex().sale_price + "/" + goodsInfo.getSpecsIndex().unit);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealDetailActivity.start(context, goodsInfo);
            }
        });
        return convertView;
    }

    public class DealViewHolder {
        public ImageView image;
        public TextView name;
        public TextView spec;
    }
}
