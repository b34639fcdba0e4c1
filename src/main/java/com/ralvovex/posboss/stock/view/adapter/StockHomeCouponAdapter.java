/*
 * Binds one coupon row from a MostCouponBean and chooses its layout by item.type. Type 1 shows the
 * product picture, name, spec, sale price and a struck-through original price. Any other type
 * hides both prices and shows the end date. It also builds a gift line from productName,
 * giftNumber and unit, and shows a fixed image.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.stock.model.MostCouponBean;

import java.util.List;

public class StockHomeCouponAdapter extends BaseQuickAdapter<MostCouponBean, BaseViewHolder> {

    public StockHomeCouponAdapter(  @Nullable List<MostCouponBean> data) {
        super(R.layout.item_stock_coupon, data);
    }

    @Override
    protected void convert( BaseViewHolder helper,  MostCouponBean item) {
        bindCouponItem(helper, item);
    }

    protected void bindCouponItem( BaseViewHolder helper,  MostCouponBean item) {
        ImageView ivProImg = helper.getView(R.id.iv_pro_img);
        TextView tvShopName = helper.getView(R.id.tv_shop_name);
        TextView tvProName = helper.getView(R.id.tv_pro_name);
        TextView tvSpec = helper.getView(R.id.tv_spec);
        ImageView ivCouponMark = helper.getView(R.id.iv_coupon_mark);
        TextView tvInvailableTime = helper.getView(R.id.tv_invailable_time);
        TextView tvSpecialPrice = helper.getView(R.id.tv_special_price);
        TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);

        // The shop name is set for both types.
        tvShopName.setText(item.supplierName);

        // Both branches set all three toggled views' visibility, so a recycled holder never keeps
        // the other type's layout.
        if (item.type == 1) {
            ivCouponMark.setImageResource(R.mipmap.ic_tjbj);

            tvInvailableTime.setVisibility(View.GONE);
            tvSpecialPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setVisibility(View.VISIBLE);

            tvProName.setText(item.productName);
            tvSpec.setText(item.spec);
            // Prices are joined to the "¥" prefix as text, so for example salePrice 9.9 shows
            // "¥9.9".
            tvSpecialPrice.setText("¥"+item.salePrice);
            tvOriginalPrice.setText("¥"+item.originPrice);

            // setFlags replaces the paint's flags with STRIKE_THRU_TEXT_FLAG alone, so any other
            // flags on this TextView's paint are cleared.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            ImageLoader.loadImage(ivProImg.getContext(), item.imgUrl, ivProImg);
        } else {
            ivCouponMark.setImageResource(R.mipmap.ic_mzbj);

            tvInvailableTime.setVisibility(View.VISIBLE);
            tvSpecialPrice.setVisibility(View.GONE);
            tvOriginalPrice.setVisibility(View.GONE);

            // For example, productName "X", giftNumber 2 and unit "box" give the fixed prefix
            // followed by "X*2box".
            tvProName.setText("赠送" +item.productName +"*"+item.giftNumber+item.unit);
            tvSpec.setText(item.activityName);
            tvInvailableTime.setText("有效期至" + item.endDate);
            // Gift rows show a fixed image and do not load imgUrl.
            ivProImg.setImageResource(R.mipmap.ic_manzeng_mark);
        }


    }

}
