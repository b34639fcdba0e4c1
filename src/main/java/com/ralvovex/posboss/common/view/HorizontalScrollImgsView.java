/*
 * Shows a horizontally scrolling row of thumbnails inside one LinearLayout, which is created at
 * construction and added as the scroll view's only child. loadImages replaces the row's children
 * with one fixed-size ImageView per entry. It also sets a single click listener on the whole row,
 * which forwards to the registered ItemClickListener.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ScreenUtils;

import java.util.List;

/**
 * 水平滚动图片控件
 */

public class HorizontalScrollImgsView extends ClickHorizontalScrollView {


    /**
     * The row that holds the ImageViews. It is the only child of this scroll view.
     */
    private LinearLayout contentLayout;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {

        void onItemClick();
    }

    public HorizontalScrollImgsView(Context context) {
        super(context);
        initLayout();
    }

    public HorizontalScrollImgsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public HorizontalScrollImgsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * The listener is checked when the click happens, so it may be set before or after loadImages.
     */
    public void setOnItemScrollClick(ItemClickListener itemScrollClick) {
        this.itemClickListener = itemScrollClick;
    }

    private void initLayout() {
        this.setHorizontalScrollBarEnabled(false);
        // With fillViewport, the row stretches to the viewport when the images are narrower, so
        // its click listener covers the whole visible area.
        this.setFillViewport(true);

        contentLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.setLayoutParams(lp);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(contentLayout);
    }


    public void loadImages(List<String> images, int imgMargin, int width, int height) {

        // A null or empty list returns at once and keeps whatever images were already loaded.
        if (images == null || images.size() == 0) {
            return;
        }
        contentLayout.removeAllViews();


        for (int i = 0; i < images.size(); i++) {
            ImageView iv = new ImageView(getContext());
            // Width, height and margin arrive in dp and are passed through ScreenUtils.dpToPx. The
            // margin is added only to the left of the second and later images, so there is no
            // leading gap.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(getContext(), width), ScreenUtils.dpToPx(getContext(), height));
            if (i != 0) {
                lp.leftMargin = ScreenUtils.dpToPx(getContext(), imgMargin);
            }
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadThumbnail(getContext(), images.get(i), iv);
            contentLayout.addView(iv);
        }

        // The listener sits on the row and not on each image, so the callback cannot tell which
        // image was tapped.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick();
                }
            }
        });

    }


}
