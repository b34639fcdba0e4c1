/*
 * A five-star rating row that is built after XML inflation and driven by setStar. The
 * constructor's initAttrs reads the star gap and the clickable flag from the starView styleable.
 * onFinishInflate then creates the stars using those values, tagging each one with its index. The
 * shared click listener turns that tag into a rating, stores it in starCount through setStar and
 * reports it to the optional listener.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ScreenUtils;

/**
 * 通用平台 通用 星级评分
 */

public class StarsView extends LinearLayout  {
    private boolean clickable; //是否可以被点击
    private int starCount;
    private int itemMargin;//星与星之间的距离
    private OnStarSelectListener starSelectListener;

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //初始化参数
        initAttrs(context, attrs);
    }

    /**
     * 初始化参数
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.starView, 0,0);
        clickable = typedArray.getBoolean(1, true);
        // Index 0 is read as the gap between stars, and index 1 as the clickable flag, which
        // defaults to true when the attribute is absent.
        itemMargin = typedArray.getInt(0, 0);
        clickable = typedArray.getBoolean(1, true);
        typedArray.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // There are always five stars. With clickable false, no listener is attached, and the
        // rating changes only through setStar.
        for(int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setSelected(true);
            imageView.setImageResource(R.drawable.selector_star);
            imageView.setTag(i);
            if (clickable) {
                imageView.setOnClickListener(starClickListener);
            }

            //只有当间距不为0 且除第一个星外，才会产生星间距
            if (itemMargin != 0 && i != 0) {
                //设置星之间的间距， 将dp转换成px
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // With itemMargin 4, stars two to five each get a 4 dp left margin, which makes
                // four equal gaps.
                layoutParams.leftMargin = ScreenUtils.dpToPx(getContext(), itemMargin);
                imageView.setLayoutParams(layoutParams);
            }
            addView(imageView);
        }

    }

    /**
     * 星星点击监听
     */
    private OnClickListener starClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            // Tapping the first star when the rating is exactly 1 clears it to 0. Any other tap
            // sets the rating to the star's index plus one, so from a rating of 3, tapping the
            // first star gives 1 and tapping the fifth gives 5.
            if (starCount == 1 && tag == 0
                    && getChildAt(tag).isSelected()) {
                setStar(0);
            } else {
                setStar(tag + 1);
            }

            if (starSelectListener != null) {
                // The listener receives the rating after setStar has stored it.
                starSelectListener.onStarSelect(starCount);
            }
        }
    };

    /**
     * 选中前star颗星
     */
    public void setStar(int star) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i < star);// 选中序号小于star的星
        }
        // star is stored without clamping: setStar(7) selects all five stars but getStar then
        // returns 7, and zero or a negative value clears every star.
        this.starCount = star;
    }

    /**
     * 获取星级个数
     */
    public int getStar() {
        return starCount;
    }

    public void setOnStarSelectLister(OnStarSelectListener selectLister) {
        this.starSelectListener = selectLister;
    }

    /**
     * 星选择监听
     */
    public interface OnStarSelectListener {
        void onStarSelect(int startCount);
    }
}
