/*
 * A three-tab text selector that marks the clicked tab as selected and reports its index, 0 to 2,
 * to a listener. The first tab is marked selected and position starts at 0.
 */
package com.ralvovex.posboss.deal.view.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;

public class DealTextSelectView extends FrameLayout implements View.OnClickListener {

    private TextView firstTab,secondTab,thirdTab;
    private ViewGroup tabContainer;

    private int position;
    private OnSelectListener selectListener;

    public DealTextSelectView(@NonNull Context context) {
        this(context,null);
    }

    public DealTextSelectView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DealTextSelectView(@NonNull Context context,
                              @Nullable AttributeSet attrs,
                              @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.popup_deal_select, this);
        firstTab = (TextView) view.findViewById(R.id.tv_cap_1);
        secondTab = (TextView) view.findViewById(R.id.tv_cap_2);
        thirdTab = (TextView) view.findViewById(R.id.tv_cap_3);
        tabContainer = (ViewGroup) view.findViewById(R.id.lny_main);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);

        setCurrSelected(firstTab);
    }

    /**
     * Each direct child of the container is marked selected only if its id matches the clicked
     * view, so exactly one tab stays selected.
     */
    private void setCurrSelected(View currView) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(currView.getId() == tabContainer.getChildAt(i).getId());
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onClick(View v) {
        setCurrSelected(v);
        if (selectListener != null) {
            // position is only updated when a listener is set, so without one getPosition keeps
            // its previous value; any id other than the first or second tab's maps to 2.
            position = v.getId() == firstTab.getId() ? 0 : (v.getId() == secondTab.getId() ? 1 : 2);
            selectListener.onSelect(position);
        }
    }

    public int getPosition() {
        return position;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
