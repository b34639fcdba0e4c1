/*
 * Builds a horizontal row of TextView tabs inside a scroll view and keeps one of them highlighted.
 * setTabs rebuilds the row and then selects a position through setCurrSelected, which recolours
 * every tab and scrolls the chosen one toward the middle. A tap goes through the same method first
 * and then reports the position to the single stored listener.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.common.utils.ScreenUtils;

/**
 * 横向可滑动的选项卡
 * Setting the titles or the selected tab from code never calls the listener; only a tap does.
 */
public class TabSelectView extends HorizontalScrollView {
    /**
     * Text colours for unselected and selected tabs; setCurrSelected applies them together with a
     * normal or bold face.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#2B8FF7");

    private LinearLayout tabLayout;
    private OnTabSelectListener listener;

    public TabSelectView(Context context) {
        this(context, null);
    }

    public TabSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches tabLayout to the scroll view's width when the tabs are narrower, which the
        // weighted layout of up to four tabs needs so they share the full width.
        setFillViewport(true);
        setBackgroundColor(Color.WHITE);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void set(String[] titles) {
        // Always selects the first tab.
        setTabs(titles, 0);
    }

    public void setTitles(String[] titles, int selected) {
        setTabs(titles, selected);
    }

    /**
     * With up to four titles the tabs share the width; with more each tab is as wide as its text.
     */
    public void setTabs(String[] titles, int selected) {
        // Old tabs are dropped before anything else, so a null array leaves an empty row and
        // setCurrSelected is never reached for it.
        tabLayout.removeAllViews();
        if (titles == null) {
            return;
        }
        // Four is the threshold: 4 titles share the width, 5 titles each take their text width and
        // the row scrolls.
        boolean fill = titles.length <= 4;
        int padding = ScreenUtils.dpToPx(getContext(), 15);
        int height = ScreenUtils.dpToPx(getContext(), 44);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            // A final copy of the loop index, captured by this tab's click listener.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights before notifying, so a listener that looks at the view already
                    // finds the tapped tab selected.
                    setCurrSelected(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                        listener.onTabSelected(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. 3 tabs in 360 px get 120 px each;
            // otherwise each tab wraps its text plus 15 dp padding on each side.
            LinearLayout.LayoutParams lp = fill
                    ? new LinearLayout.LayoutParams(0, height, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
            tabLayout.addView(tab, lp);
        }
        setCurrSelected(selected);
    }

    /**
     * A position outside the tabs (e.g. -1) leaves no tab selected.
     */
    public void setCurrSelected(int position) {
        // Every tab is reset, so at most one tab shows the selected colour and bold face
        // afterwards.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Only a real tab is scrolled to; an out-of-range position just clears the highlight.
        if (position >= 0 && position < tabLayout.getChildCount()) {
            final View tab = tabLayout.getChildAt(position);
            // Posting defers reading the tab's position, so tabs just added by setTabs can be laid
            // out first.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: left 300, view width 400, tab width 100 gives 300 - 150 =
                    // 150; a negative target, as for the first tab, is clamped by the scroll view
                    // to 0.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    public void setOnSelectListener(OnTabSelectListener listener) {
        // Only one listener is kept; each call replaces the previous one, including one set
        // through the other overload.
        this.listener = listener;
    }

    public void setOnSelectListener(final OnSelectListener listener) {
        // Wraps the lambda form so only onTabSelect forwards to it; onTabSelected stays the empty
        // default, so the lambda runs once per tap. Null clears the listener.
        this.listener = listener == null ? null : new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                listener.onSelect(position);
            }
        };
    }

    /**
     * Screens implement one of the two methods; a tap calls both.
     */
    public interface OnTabSelectListener {
        default void onTabSelect(int position) {
        }

        default void onTabSelected(int position) {
        }
    }

    /**
     * Form for a lambda.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }
}
