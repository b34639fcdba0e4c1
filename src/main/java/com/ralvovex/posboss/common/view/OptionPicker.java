/*
 * Bottom popup listing string options as full-width rows in a scrolling column, with the selected
 * row coloured blue. Tapping a row recolours the rows, dismisses the popup, which also undims the
 * window, and then reports the position and text to the listener.
 */
package com.ralvovex.posboss.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvovex.posboss.common.utils.ScreenUtils;

import java.util.List;

/**
 * 底部弹出的选项列表。选中一项后回调并关闭。
 * The option at selectedIndex is highlighted; -1 highlights none.
 */
public class OptionPicker extends BasePopupWindow {
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#2B8FF7");

    private List<String> options;
    private int selectedIndex;
    private LinearLayout optionLayout;
    private ActionPopupListener listener;

    /**
     * options must not be null; a selectedIndex outside the list, such as -1, highlights nothing.
     * The width is widened to match parent after the base constructor set wrap content.
     */
    public OptionPicker(Activity activity, List<String> options, int selectedIndex) {
        super(activity);
        this.options = options;
        this.selectedIndex = selectedIndex;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
    }

    private void initViews() {
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        optionLayout = new LinearLayout(getActivity());
        optionLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(optionLayout);
        int height = ScreenUtils.dpToPx(getActivity(), 48);
        for (int i = 0; i < options.size(); i++) {
            TextView item = new TextView(getActivity());
            item.setText(options.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(i == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
            // Copied into a final local so each click listener captures its own row index.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            optionLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // Dividers go only between rows, so row k sits at child index 2k; three options give
            // row, divider, row, divider, row. select relies on this order.
            if (i < options.size() - 1) {
                View divider = new View(getActivity());
                divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                optionLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
        // At most six rows show; longer lists scroll.
        if (options.size() > 6) {
            // Six 48 dp rows plus the five 1 px dividers between them; shorter lists keep the base
            // wrap-content height.
            setHeight(height * 6 + 5);
        }
        setContentView(scrollView);
    }

    private void select(int position) {
        selectedIndex = position;
        // Steps by 2 to visit only the rows, with item counting rows.
        for (int i = 0, item = 0; i < optionLayout.getChildCount(); i += 2, item++) {
            ((TextView) optionLayout.getChildAt(i)).setTextColor(item == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // Dismissed before the callback, so the listener runs with the window already undimmed.
        dismiss();
        if (listener != null) {
            listener.itemClick(position, options.get(position));
        }
    }

    public void show(View anchor) {
        // Gravity.BOTTOM with zero offsets pins the popup to the window bottom; the anchor only
        // supplies the window to attach to.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void showAt(View anchor) {
        show(anchor);
    }

    public void setActionPopupListener(ActionPopupListener listener) {
        this.listener = listener;
    }

    public void setActionListener(ActionPopupListener listener) {
        setActionPopupListener(listener);
    }

    public void setOnActionListener(ActionPopupListener listener) {
        setActionPopupListener(listener);
    }

    public void setOnOptionSelectedListener(ActionPopupListener listener) {
        setActionPopupListener(listener);
    }

    public interface ActionPopupListener {
        void itemClick(int position, String text);
    }
}
