/*
 * Loads images into ImageViews with Glide, filling in placeholder and error drawables. The three-
 * and four-argument loadImage overloads and loadThumbnail all end in the five-argument loadImage,
 * which takes errorId before placeId. loadCircle and loadRounded add transformations instead of a
 * crossfade.
 */
package com.ralvovex.posboss.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvovex.posboss.R;
import com.orhanobut.logger.Logger;

public class ImageLoader {
    /**
     * The placeholder also serves as the error image; any exception thrown while building the
     * request is logged rather than rethrown.
     */
    public static void loadUri(Context context, Uri uri, ImageView imageView, int placeId) {
        try {
            Glide.with(context)
                    .load(uri)
                    .placeholder(placeId)//如果uri为空
                    .error(placeId)//加载错误
                    .crossFade()
                    .into(imageView);
        } catch (Exception e) {
            Logger.d("Glide",e.getMessage());
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context,url,imageView,R.mipmap.ic_place,R.mipmap.ic_place);
    }

    public static void loadThumbnail(Context context, String url, ImageView imageView) {
        // Only URLs starting with this fixed prefix get "!180" appended. Empty or other URLs load
        // unchanged.
        if (!TextUtils.isEmpty(url)&&url.startsWith("http://release-image.cdn.example")){
            url+="!180";
        }
        loadImage(context,url,imageView,R.mipmap.ic_place,R.mipmap.ic_place);
    }

    public static void loadProviderImage(Context context, String url, ImageView imageView) {
        loadImage(context,url,imageView,R.mipmap.ic_provider_place,R.mipmap.ic_provider_place);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeId) {
        loadImage(context,url,imageView,placeId,placeId);
    }

    /**
     * This decodes as a bitmap and caches every variant on disk. Unlike the other loaders it has
     * no try/catch, so exceptions from Glide reach the caller.
     */
    public static void loadBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .error(0)
                .placeholder(0)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int errorId, int placeId) {
        try {
            Glide.with(context)
                    .load(url)
                    .placeholder(placeId)
                    .error(errorId)//加载错误
                    .crossFade()
                    .into(imageView);
        } catch (Exception e) {
            Logger.d("Glide", e.getMessage());
        }
    }

    public static void loadCircle(final Context context,final ImageView view, String url, int placeId) {
        Glide.with(context).load(url)
                .placeholder(placeId)//如果uri为空
                .transform(new CircleTransformation(context))
                .into(view);
    }


    /**
     * CenterCrop runs before the corner transformation, so the image fills the view before its
     * corners are shaped.
     */
    public static void loadRounded(final Context context,final ImageView view, String url) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.ic_place)
                .transform(new CenterCrop(context), new RoundedCornerTransformation(context, 3))
                .into(view);
    }
}
