/*
 * Shows three filter tabs from an inflated layout, each a row holding a label with an icon on its
 * right, and keeps each tab's selected state, text color and icon in step as the user clicks.
 * Callers first give each tab its text and three drawables through the setTabNData methods, then
 * register one listener per tab. A row only reacts to clicks once its listener setter has been
 * called. A click toggles that tab's selected state, calls its listener with onSelected or
 * onDeselected, paints it blue with the matching icon, and resets the linked tabs to grey with
 * their default icon. When tab3Alone is true, tab3 is kept out of this resetting, and clicking it
 * changes only its own selected state and calls its listener.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.UiUtils;

/**
 * 工具: FilterTabView
 * 用法: 筛选tab, 根据选中的tab, 标志颜色和icon的变化
 */
public class FilterTabView extends LinearLayout {


    /**
     * The selected state of these rows is the only record of which tab is active; each click
     * handler reads it back to decide whether the click selects or deselects.
     */
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private LinearLayout tab3Layout;

    //默认和选中的未选中的icon
    private Drawable tab1Icon;
    /**
     * The selected icon is shown after a click leaves its tab selected, and the unselected icon
     * after a click clears it. The plain icon is put back whenever another tab's click resets this
     * one.
     */
    private Drawable tab1SelectedIcon;
    private Drawable tab1UnselectedIcon;

    private Drawable tab2Icon;
    private Drawable tab2SelectedIcon;
    private Drawable tab2UnselectedIcon;

    private Drawable tab3Icon;
    private Drawable tab3SelectedIcon;
    private Drawable tab3UnselectedIcon;

    /**
     * Each label also carries its tab's icon, as the right compound drawable.
     */
    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab3Text;

    /**
     * Each listener is called directly from its tab's click handler, so a tab must have its
     * listener set before its row is clicked.
     */
    private TabSelectListener tab1Listener;
    private TabSelectListener tab2Listener;
    private TabSelectListener tab3Listener;

    //为true时tab3是一个独立的单元, 不跟tab1,tab2联动
    private boolean tab3Alone;

    public FilterTabView(Context context) {
        this(context, null);
    }

    public FilterTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's rows children of this view, so the
        // lookups in initView search this view's own hierarchy.
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_filter_tab, this, true);
        tab1Layout = view.findViewById(R.id.ll_tab1);
        tab2Layout = view.findViewById(R.id.ll_tab2);
        tab3Layout = view.findViewById(R.id.ll_tab3);
        tab1Text = view.findViewById(R.id.tv_tab1);
        tab2Text = view.findViewById(R.id.tv_tab2);
        tab3Text = view.findViewById(R.id.tv_tab3);

        //默认, tab1选中, tab2和tab3不选中
        tab1Layout.setSelected(true);
        tab2Layout.setSelected(false);
        tab3Layout.setSelected(false);
    }


    /**
     * Resolves a color resource ID into a color through ContextCompat. The next click on any
     * linked tab overwrites this color with cl_blue or cl_88.
     */
    public void setTab1Color(@ColorRes int color){
        tab1Text.setTextColor(ContextCompat.getColor(tab1Text.getContext(),color));
    }

    public void setTab2Color(@ColorRes int color){
        tab2Text.setTextColor(ContextCompat.getColor(tab1Text.getContext(),color));
    }

    public void setTab3Color(@ColorRes int color){
        tab3Text.setTextColor(ContextCompat.getColor(tab1Text.getContext(),color));
    }

    /**
     * Stores the drawables that the click handlers read later and shows the plain icon right away.
     * Call it before the tab can be clicked, or the handlers pick up null icons.
     */
    public void setTab1Data(CharSequence text, Drawable tab1Icon, Drawable tab1SelectedIcon, Drawable tab1UnselectedIcon) {
        this.tab1Icon = tab1Icon;
        this.tab1SelectedIcon = tab1SelectedIcon;
        this.tab1UnselectedIcon = tab1UnselectedIcon;
        this.tab1Text.setText(text);
        this.tab1Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tab1Icon, null);
    }

    public void setTab2Data(CharSequence text, Drawable tab2Icon, Drawable tab2SelectedIcon, Drawable tab2UnselectedIcon) {
        this.tab2Icon = tab2Icon;
        this.tab2SelectedIcon = tab2SelectedIcon;
        this.tab2UnselectedIcon = tab2UnselectedIcon;
        this.tab2Text.setText(text);
        this.tab2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tab2Icon, null);
    }


    public void setTab3Data(CharSequence text, Drawable tab3Icon, Drawable tab3SelectedIcon, Drawable tab3UnselectedIcon) {
        this.tab3Icon = tab3Icon;
        this.tab3SelectedIcon = tab3SelectedIcon;
        this.tab3UnselectedIcon = tab3UnselectedIcon;
        this.tab3Text.setText(text);
        this.tab3Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tab3Icon, null);
    }

    /**
     * Read on every click, so a change applies from the next click on.
     */
    public void setTab3Alone(boolean tab3Alone) {
        this.tab3Alone = tab3Alone;
    }

    public void setOnTab1SelectListener(TabSelectListener tabSelectListener) {
        this.tab1Listener = tabSelectListener;
        // Only here does the row get a click handler, so a tab without a listener ignores taps.
        tab1Layout.setOnClickListener(v -> onTab1Clicked());
    }


    public void setOnTab2SelectListener(TabSelectListener tabSelectListener) {
        this.tab2Listener = tabSelectListener;
        tab2Layout.setOnClickListener(v -> onTab2Clicked());
    }

    public void setOnTab3SelectListener(TabSelectListener tabSelectListener) {
        this.tab3Listener = tabSelectListener;
        tab3Layout.setOnClickListener(v -> onTab3Clicked());
    }


    private void onTab3Clicked() {
        // The toggle comes first so that the isSelected check below sees the new state.
        tab3Layout.setSelected(!tab3Layout.isSelected());
        Drawable tabIcon;
        if (tab3Layout.isSelected()) {
            tabIcon = tab3SelectedIcon;
            tab3Listener.onSelected();
        } else {
            tabIcon = tab3UnselectedIcon;
            tab3Listener.onDeselected();
        }

        // When linked, tab3 takes over: it turns blue with its new icon, and tab1 and tab2 go grey
        // and unselected. When alone, tab3's own color and icon are left unchanged by the click.
        if (!tab3Alone) {
            tab1Text.setTextColor(UiUtils.getColor(R.color.cl_88));
            tab2Text.setTextColor(UiUtils.getColor(R.color.cl_88));
            tab3Text.setTextColor(UiUtils.getColor(R.color.cl_blue));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tabIcon, null);

            //设置不选中的
            tab1Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tab1Icon, null);
            tab2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tab2Icon, null);

            tab1Layout.setSelected(false);
            tab2Layout.setSelected(false);
        }
    }

    private void onTab2Clicked() {
        // For example, a first click on an unselected tab2 gives tab2SelectedIcon and onSelected.
        // A second click gives tab2UnselectedIcon and onDeselected, yet the label stays blue.
        tab2Layout.setSelected(!tab2Layout.isSelected());
        Drawable tabIcon;
        if (tab2Layout.isSelected()) {
            tabIcon = tab2SelectedIcon;
            tab2Listener.onSelected();
        } else {
            tabIcon = tab2UnselectedIcon;
            tab2Listener.onDeselected();
        }

        // tab1 is reset whatever the value of tab3Alone, because tab1 and tab2 are always linked.
        tab1Text.setTextColor(UiUtils.getColor(R.color.cl_88));
        tab1Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tab1Icon, null);

        tab2Text.setTextColor(UiUtils.getColor(R.color.cl_blue));
        tab2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tabIcon, null);

        tab1Layout.setSelected(false);

        // tab3 is reset only when it is linked, so a standalone tab3 keeps its own selection.
        if (!tab3Alone) {
            tab3Text.setTextColor(UiUtils.getColor(R.color.cl_88));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tab3Icon, null);
            tab3Layout.setSelected(false);
        }
    }

    private void onTab1Clicked() {
        tab1Layout.setSelected(!tab1Layout.isSelected());
        Drawable tabIcon;
        if (tab1Layout.isSelected()) {
            tabIcon = tab1SelectedIcon;
            tab1Listener.onSelected();
        } else {
            tabIcon = tab1UnselectedIcon;
            tab1Listener.onDeselected();
        }

        // tab1 turns blue even when this click deselects it; only the icon reflects the
        // deselection.
        tab1Text.setTextColor(UiUtils.getColor(R.color.cl_blue));
        tab1Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tabIcon, null);

        tab2Text.setTextColor(UiUtils.getColor(R.color.cl_88));
        tab2Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tab2Icon, null);

        tab2Layout.setSelected(false);

        if (!tab3Alone) {
            tab3Text.setTextColor(UiUtils.getColor(R.color.cl_88));
            tab3Text.setCompoundDrawablesWithIntrinsicBounds(null, null, tab3Icon, null);
            tab3Layout.setSelected(false);
        }
    }

    /**
     * Called synchronously from the click handlers after the tab's selected state has been
     * toggled.
     */
    public interface TabSelectListener {
        void onSelected();

        void onDeselected();
    }
}
