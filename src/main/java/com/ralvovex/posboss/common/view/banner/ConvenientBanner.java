/*
 * Shows a ViewPager of pages made by a HolderCreator, with a row of dots over its bottom edge.
 * setPages installs a new BannerAdapter and builds the dots; the pager's page-selected callback
 * maps the pager position to a list index, moves the highlighted dot and forwards that index.
 * Looping holds only when canLoop is set and the list has more than one item; the adapter's count
 * and the start position both depend on it, so changing canLoop rebuilds the adapter.
 */
package com.ralvovex.posboss.common.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvovex.posboss.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 加一排圆点指示器。
 * With looping on and more than one page, the pager runs over many copies of the list, so it can
 * be swiped on in both directions; every position reported is the index into the list.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    /** How many copies of the list the pager holds while looping. */
    private static final int LOOP_COPIES = 300;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Holds the caller's list as given, not a copy; starts empty so position maths works before
     * setPages.
     */
    private List<T> data = new ArrayList<>();
    private HolderCreator holderCreator;
    private boolean canLoop = true;
    /**
     * Two drawables: index 0 for other pages, index 1 for the current one.
     */
    private int[] indicatorRes;
    private OnPageChangeListener pageChangeListener;
    private OnItemClickListener itemClickListener;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        int margin = ScreenUtils.dpToPx(context, 10);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: 4 items, pager position 605 gives 605 % 4 = 1.
                int realPosition = toRealPosition(position);
                updateIndicator(realPosition);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(realPosition);
                }
            }
        });
    }

    public void setCanLoop(boolean canLoop) {
        // Read before the adapter is replaced, so the same item can be shown again afterwards.
        int realPosition = toRealPosition(viewPager.getCurrentItem());
        this.canLoop = canLoop;
        // Before setPages there is no adapter and the flag simply takes effect there.
        if (viewPager.getAdapter() != null) {
            viewPager.setAdapter(new BannerAdapter());
            // Example: 4 items looping goes to 4 * 150 + realPosition, e.g. 601 for index 1; not
            // looping goes straight to the index.
            viewPager.setCurrentItem(isLooping() ? data.size() * (LOOP_COPIES / 2) + realPosition : realPosition, false);
        }
    }

    public ConvenientBanner<T> setPages(HolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data == null ? new ArrayList<T>() : data;
        viewPager.setAdapter(new BannerAdapter());
        // Starts on the first item of a middle copy, so there is room to swipe both ways.
        viewPager.setCurrentItem(isLooping() ? this.data.size() * (LOOP_COPIES / 2) : 0, false);
        // Runs after the start position is set, so the highlighted dot matches the first page.
        buildIndicator();
        return this;
    }

    /**
     * @param indicatorRes the dot for other pages and the dot for the current page
     * @param visible      whether the dots show
     */
    public ConvenientBanner<T> setIndicator(int[] indicatorRes, boolean visible) {
        this.indicatorRes = indicatorRes;
        buildIndicator();
        // The dots are rebuilt with the new drawables before visibility is applied.
        return setIndicatorVisible(visible);
    }

    public ConvenientBanner<T> setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public ConvenientBanner<T> setIndicatorAlign(BannerAlign align) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        // A value of 0 removes a rule, so exactly one of the three placements stays set.
        lp.addRule(ALIGN_PARENT_LEFT, align == BannerAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == BannerAlign.CENTER_HORIZONTAL ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == BannerAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        indicatorLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    private boolean isLooping() {
        // A single item does not loop, so the pager cannot be swiped onto copies of it.
        return canLoop && data.size() > 1;
    }

    private int toRealPosition(int position) {
        // 0 for an empty list avoids dividing by zero.
        return data.isEmpty() ? 0 : position % data.size();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // Fewer than two drawables means no dots at all; updateIndicator checks the same.
        if (indicatorRes == null || indicatorRes.length < 2) {
            return;
        }
        int padding = ScreenUtils.dpToPx(getContext(), 3);
        // One dot per item, so the dots follow the list size, not the looped page count.
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            indicatorLayout.addView(dot);
        }
        updateIndicator(toRealPosition(viewPager.getCurrentItem()));
    }

    private void updateIndicator(int realPosition) {
        if (indicatorRes == null || indicatorRes.length < 2) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(indicatorRes[i == realPosition ? 1 : 0]);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Example: 4 items looping give 1200 pages; without looping the count equals the list
            // size.
            return isLooping() ? data.size() * LOOP_COPIES : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int realPosition = toRealPosition(position);
            // A new holder is made for every page instantiated; a create() result that is not a
            // Holder fails this cast with ClassCastException.
            Holder<T> holder = (Holder<T>) holderCreator.create();
            View view = holder.createView(getContext());
            holder.updateUI(getContext(), realPosition, data.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the list index, so every copy of an item reports the same
                        // number.
                        itemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
