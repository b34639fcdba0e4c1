/*
 * Lays out one activity row from a StockHomeBean whose payloads hold one to three images. The
 * first image fills the large left view; the second and third fill the top and bottom slots of the
 * right column. Each shown image loads its imgUrl and, when tapped, sends its redirect to
 * DeepLinkRouter. Any other payload count clears the left image and its listener and hides the
 * right column.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.DeepLinkRouter;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.stock.model.StockHomeBean;

import java.util.List;

public class StockHomeActivityAdapter extends BaseQuickAdapter<StockHomeBean, BaseViewHolder> {

    public StockHomeActivityAdapter(  @Nullable List<StockHomeBean> data) {
        super(R.layout.item_stock_activitys, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, final StockHomeBean item) {
        bindItem(helper, item);
    }

    /**
     * 按图片数量显示活动图片
     *
     */
    protected void bindItem( BaseViewHolder helper, final StockHomeBean item) {
        ImageView ivLeft = helper.getView(R.id.iv_left);
        LinearLayout llRight = helper.getView(R.id.ll_right);
        ImageView ivRightTop = helper.getView(R.id.iv_right_top);
        ImageView ivRightBottom = helper.getView(R.id.iv_right_bottom);

        // Holders are recycled, so each branch sets the visibility of the views it uses. For
        // example, two payloads show ll_right and iv_right_top but hide iv_right_bottom. One
        // payload hides the whole right column, so its two images need no change.
        int size = item.payloads.size();
        switch (size) {
            case 1:
                llRight.setVisibility(View.GONE);

                ImageLoader.loadImage(ivLeft.getContext(), item.getFirstIndex().imgUrl, ivLeft);
                // Each bind installs a new listener that captures the current item. A recycled
                // view therefore opens this row's redirect, not an earlier one.
                ivLeft.setOnClickListener(view -> DeepLinkRouter.dispatch(1, mContext, item.getFirstIndex().redirect));

                break;
            case 2:
                llRight.setVisibility(View.VISIBLE);
                ivRightTop.setVisibility(View.VISIBLE);
                ivRightBottom.setVisibility(View.GONE);

                ImageLoader.loadImage(ivLeft.getContext(), item.getFirstIndex().imgUrl, ivLeft);
                ivLeft.setOnClickListener(view -> DeepLinkRouter.dispatch(1, mContext, item.getFirstIndex().redirect));

                ImageLoader.loadImage(ivRightTop.getContext(), item.payloads.get(1).imgUrl, ivRightTop);
                ivRightTop.setOnClickListener(view -> DeepLinkRouter.dispatch(1, mContext, item.payloads.get(1).redirect));

                break;
            case 3:
                llRight.setVisibility(View.VISIBLE);
                ivRightTop.setVisibility(View.VISIBLE);
                ivRightBottom.setVisibility(View.VISIBLE);

                ImageLoader.loadImage(ivLeft.getContext(), item.getFirstIndex().imgUrl, ivLeft);
                ivLeft.setOnClickListener(view -> DeepLinkRouter.dispatch(1, mContext, item.getFirstIndex().redirect));

                ImageLoader.loadImage(ivRightTop.getContext(), item.payloads.get(1).imgUrl, ivRightTop);
                ivRightTop.setOnClickListener(view -> DeepLinkRouter.dispatch(1, mContext, item.payloads.get(1).redirect));

                ImageLoader.loadImage(ivRightBottom.getContext(), item.payloads.get(2).imgUrl, ivRightBottom);
                ivRightBottom.setOnClickListener(view -> DeepLinkRouter.dispatch(1, mContext, item.payloads.get(2).redirect));

                break;
            // Covers an empty payloads list and any count above three. Clearing the drawable and
            // the listener stops a recycled view from showing or opening the previous row's image.
            default:
                ivLeft.setImageDrawable(null);
                ivLeft.setOnClickListener(null);
                llRight.setVisibility(View.GONE);
                ivRightTop.setVisibility(View.GONE);
                ivRightBottom.setVisibility(View.GONE);
                break;
        }
    }
}
