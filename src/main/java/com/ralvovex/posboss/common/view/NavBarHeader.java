/*
 * Compound title bar that inflates its own layout into itself and keeps references to the back,
 * title, custom, right-side and divider views; the public methods set text, listeners, images or
 * visibility on those views. The constructor applies navTitle and navRightText from XML through
 * the same setters used from code. The right side holds three separate slots, a text button, an
 * icon with a count badge and a custom view container, inside one area whose visibility can be set
 * as a whole.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;

/**
 * 标题栏: 左边返回按钮, 中间标题(或自定义内容), 右边文字按钮/图标按钮(可带数字角标)/自定义视图.
 * 布局中可用 navTitle、navRightText 设置标题和右边文字.
 */
public class NavBarHeader extends RelativeLayout {

    private ImageView backView;
    private TextView titleView;
    private FrameLayout customLayout;
    private View rightLayout;
    private TextView rightTextView;
    private ImageView rightIconView;
    private FrameLayout rightViewLayout;
    private TextView dotView;
    private View lineView;

    /**
     * String copy of the last title passed to setHeaderTitle, which navTitle also goes through;
     * null until then.
     */
    private String headerTitle;

    public NavBarHeader(Context context) {
        this(context, null);
    }

    public NavBarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the layout's views become this view's children and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_nav_bar_header, this, true);
        // Runs after super, so a background given to this view in XML is replaced by the nav bar
        // colour.
        setBackgroundColor(ContextCompat.getColor(context, R.color.base_nav_bar_bg));
        backView = (ImageView) findViewById(R.id.nav_bar_back);
        titleView = (TextView) findViewById(R.id.nav_bar_title);
        customLayout = (FrameLayout) findViewById(R.id.nav_bar_custom);
        rightLayout = findViewById(R.id.nav_bar_right);
        rightTextView = (TextView) findViewById(R.id.nav_bar_right_text);
        rightIconView = (ImageView) findViewById(R.id.nav_bar_right_icon);
        rightViewLayout = (FrameLayout) findViewById(R.id.nav_bar_right_view);
        dotView = (TextView) findViewById(R.id.nav_bar_dot);
        lineView = findViewById(R.id.nav_bar_line);

        // attrs is null when built from code; values are copied out before the TypedArray is
        // recycled, and attributes left out keep the layout's defaults.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavBarHeader);
            String title = a.getString(R.styleable.NavBarHeader_navTitle);
            String rightText = a.getString(R.styleable.NavBarHeader_navRightText);
            a.recycle();
            if (title != null)
                setHeaderTitle(title);
            if (rightText != null)
                setRightText(rightText);
        }
    }

    /* ------------------------------ 标题 ------------------------------ */

    public void setHeaderTitle(CharSequence title) {
        headerTitle = title == null ? null : title.toString();
        titleView.setText(title);
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setHeaderBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** 是否显示底部分割线 */
    public void setIsShowLine(boolean isShowLine) {
        lineView.setVisibility(isShowLine ? VISIBLE : GONE);
    }

    /** 用自定义视图替换标题(如搜索框) */
    public void setCustomContent(View view) {
        customLayout.removeAllViews();
        // A view can have only one parent, so it is detached from any previous one before being
        // added.
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        customLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        customLayout.setVisibility(VISIBLE);
        // The title stays hidden after this; the custom view fills the custom container.
        titleView.setVisibility(GONE);
    }

    /** 隐藏整个标题栏 */
    public void hide() {
        setVisibility(GONE);
    }

    /* ------------------------------ 返回 ------------------------------ */

    public void setBackListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setBackIcon(int resId) {
        backView.setImageResource(resId);
    }

    public void showBackButton() {
        backView.setVisibility(VISIBLE);
    }

    /* ------------------------------ 右边文字按钮 ------------------------------ */

    /** 右边文字按钮; 文字为空时隐藏 */
    public void setRightButton(String text, OnClickListener listener) {
        setRightText(text);
        // The listener is attached even when empty text hides the button, so it works once text is
        // set.
        rightTextView.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so either hides the button.
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTextListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    /** 文字颜色(颜色值) */
    public void setRightTextColor(int color) {
        rightTextView.setTextColor(color);
    }

    /** 文字颜色(颜色资源) */
    public void setRightTextColorByResID(int colorResId) {
        rightTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    /* ------------------------------ 右边图标按钮 ------------------------------ */

    /** 右边图标; 0 隐藏 */
    public void setRightIcon(int resId) {
        if (resId == 0) {
            rightIconView.setVisibility(GONE);
            // The badge sits on the icon, so hiding the icon hides it too; a non-zero icon leaves
            // the badge as setDot last set it.
            dotView.setVisibility(GONE);
        } else {
            rightIconView.setImageResource(resId);
            rightIconView.setVisibility(VISIBLE);
        }
    }

    public void setRightIcon(int resId, OnClickListener listener) {
        setRightIcon(resId);
        rightIconView.setOnClickListener(listener);
    }

    /** 右边图标上的数字角标(如购物车数量), 0 隐藏 */
    public void setDot(int count) {
        if (count > 0) {
            // For example 5 shows "5" and 120 shows "99+"; 0 or negative hides the badge.
            dotView.setText(count > 99 ? "99+" : String.valueOf(count));
            dotView.setVisibility(VISIBLE);
        } else {
            dotView.setVisibility(GONE);
        }
    }

    /* ------------------------------ 右边区域 ------------------------------ */

    public void setRightVisible(int visibility) {
        // Takes a View visibility constant and applies it to the whole right area, all three slots
        // at once.
        rightLayout.setVisibility(visibility);
    }

    /** 右边放自定义视图 */
    public void setRightView(View view) {
        // Clearing first keeps at most one custom view in the container.
        rightViewLayout.removeAllViews();
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        rightViewLayout.addView(view);
        rightViewLayout.setVisibility(VISIBLE);
    }
}
