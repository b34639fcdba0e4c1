/*
 * A two-tab selector inflated from view_capsule: clicking a tab marks it selected, clears the
 * other and reports its position to the listener. Positions come from the tags 0 and 1 set on the
 * tabs, and setCurrSelected matches them against each child index in the inflated container.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;

@Deprecated
public class CapsuleSelectView extends FrameLayout {
    private ViewGroup tabContainer;
    private TextView firstTab;
    private TextView secondTab;
    private OnSelectListener selectListener;

    public CapsuleSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context ctx, AttributeSet attrs) {
        tabContainer = (ViewGroup) View.inflate(getContext(), R.layout.view_capsule, null);
        addView(tabContainer);
        firstTab = (TextView) tabContainer.findViewById(R.id.tv_cap_1);
        secondTab = (TextView) tabContainer.findViewById(R.id.tv_cap_2);
        firstTab.setTag(0);
        secondTab.setTag(1);
        firstTab.setOnClickListener(tabClickListener);
        secondTab.setOnClickListener(tabClickListener);
        // Starts with the first tab selected; the listener is not called for this.
        setCurrSelected(0);
    }

    public void setCurrSelected(int position) {
        // Every child is visited, so only the one at position stays selected; an out-of-range
        // position clears them all.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View view = tabContainer.getChildAt(i);
            if (position == i) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            setCurrSelected(position);
            if (selectListener != null) {
                selectListener.onSelect(position);
            }
        }
    };

    public void set(String[] strings) {
        // Any array other than exactly two strings is ignored, and the labels stay unchanged.
        if (strings != null && strings.length == 2) {
            firstTab.setText(strings[0]);
            secondTab.setText(strings[1]);
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
