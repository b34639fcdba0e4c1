/*
 * Supplies the view for each carousel page: createView builds a centre-cropped ImageView and
 * updateUI loads the item's imgUrl into it through ImageLoader.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.banner.Holder;
import com.ralvovex.posboss.stock.model.BannerInfo;

/**
 * 轮播图的一页：显示 BannerInfo.imgUrl 的图片
 */
public class BannerHolderCreator implements Holder<BannerInfo> {
    /**
     * Set by createView and reused by updateUI, so createView must run first on the same instance.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, BannerInfo data) {
        ImageLoader.loadImage(context, data.imgUrl, imageView);
    }
}
