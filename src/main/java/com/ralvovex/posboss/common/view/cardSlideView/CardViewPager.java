/*
 * The constructor sets up the card look: side padding with clipping off so neighbouring cards
 * show, a gap between cards, and a transformer that scales each card from full size in the middle
 * down to 0.9 one page away. setCardData installs an adapter that asks the factory for a new view
 * whenever a page is created.
 */
package com.ralvovex.posboss.common.view.cardSlideView;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovex.posboss.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片式滑动的 ViewPager：当前卡片居中，两侧露出相邻卡片的边缘并略微缩小。
 * Page i shows item i of the list given to setCardData.
 */
public class CardViewPager extends ViewPager {
    private static final float SIDE_SCALE = 0.9f;

    public CardViewPager(Context context) {
        this(context, null);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int side = ScreenUtils.dpToPx(context, 40);
        // 40 dp on each side is the strip where the neighbouring cards peek in;
        // setClipToPadding(false) lets them draw there.
        setPadding(side, 0, side, 0);
        setClipToPadding(false);
        setPageMargin(ScreenUtils.dpToPx(context, 10));
        // Keeps two pages on each side alive, so neighbours are built before they scroll into
        // view.
        setOffscreenPageLimit(2);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is measured from the padded left edge; 0 is the centred card.
                float offset = position - (float) getPaddingLeft() / Math.max(1, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
                // Offset 0 gives 1.0, 0.5 gives 0.95, and 1 or more stays at 0.9.
                float scale = SIDE_SCALE + (1 - SIDE_SCALE) * (1 - Math.min(1, Math.abs(offset)));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    /**
     * The cards are plain views made by the factory, so the fragment manager is not needed for
     * them.
     */
    public <T> void setCardData(FragmentManager fragmentManager, final CardSlideViewFactory<T> factory, List<T> list) {
        // Null becomes an empty pager; any other list is used as given, not copied.
        final List<T> items = list == null ? new ArrayList<T>() : list;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view is built each time a page is created; destroyed pages are not
                // reused.
                View card = factory.createView(getContext(), items.get(position), position);
                container.addView(card);
                return card;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
