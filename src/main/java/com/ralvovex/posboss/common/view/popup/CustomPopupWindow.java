/*
 * Builds a popup window from a layout resource through PopupBuilder. The builder collects size,
 * dim level, animation, outside-touch behaviour and a child-view callback, and create() passes
 * itself to the private constructor, which inflates the layout and applies them. The popup is
 * focusable and has a transparent background. showAtLocation dims the host activity window to the
 * builder's alpha after showing, and dismiss sets it back to 1.
 */
package com.ralvovex.posboss.common.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗，由 PopupBuilder 按布局 id 创建。
 * While shown, the activity window is dimmed to the builder's background alpha.
 */
public class CustomPopupWindow extends PopupWindow {
    /**
     * Kept only to reach the activity window for dimming; it holds whatever context the builder
     * was given.
     */
    private Context context;
    private float backgroundAlpha = 1.0f;

    private CustomPopupWindow(PopupBuilder builder) {
        super(builder.context);
        context = builder.context;
        backgroundAlpha = builder.backgroundAlpha;
        // Inflated with no parent, so the root element's layout_ attributes are not applied; the
        // popup size comes only from setWidth and setHeight below.
        View contentView = LayoutInflater.from(context).inflate(builder.layoutResId, null);
        setContentView(contentView);
        setWidth(builder.width);
        setHeight(builder.height);
        setFocusable(true);
        setOutsideTouchable(builder.outsideTouchable);
        // A background is needed for touches outside the content to close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 0 means no style was set, so the window's default animation stays.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        // Runs last, after the content view is set, so the callback can look up and wire the
        // inflated children.
        if (builder.childViewCallback != null) {
            builder.childViewCallback.getChildView(contentView, builder.layoutResId);
        }
    }

    /**
     * Measures an inflated layout unbounded, so getMeasuredHeight() can size the popup.
     */
    public static void measureView(View view) {
        // UNSPECIFIED ignores the 0 size and lets the view report its full desired size in both
        // directions.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static void measure(View view) {
        measureView(view);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dims after super has shown the popup. With alpha 0.5 the whole activity window is drawn
        // at half opacity.
        setWindowAlpha(backgroundAlpha);
    }

    /**
     * Also runs when a touch outside closes the popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    /**
     * Does nothing unless the context is an Activity, so a popup built from another context never
     * dims. Writing the attributes back with setAttributes is what makes the new alpha take
     * effect.
     */
    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public interface ChildViewCallback {
        void getChildView(View view, int layoutResId);
    }

    public static class PopupBuilder {
        private Context context;
        private int layoutResId;
        /**
         * These defaults give a wrap-content popup with no dimming (alpha 1) and the default
         * animation.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backgroundAlpha = 1.0f;
        private int animationStyle;
        private boolean outsideTouchable = true;
        private ChildViewCallback childViewCallback;

        public PopupBuilder(Context context) {
            this.context = context;
        }

        public PopupBuilder setContentView(int layoutResId) {
            // create() inflates this id immediately, so it has to be set before creating.
            this.layoutResId = layoutResId;
            return this;
        }

        public PopupBuilder setLayout(int layoutResId) {
            return setContentView(layoutResId);
        }

        public PopupBuilder layout(int layoutResId) {
            return setContentView(layoutResId);
        }

        public PopupBuilder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupBuilder setSize(int width, int height) {
            return setWidthAndHeight(width, height);
        }

        public PopupBuilder size(int width, int height) {
            return setWidthAndHeight(width, height);
        }

        /**
         * 0 is black, 1 leaves the window as it is.
         */
        public PopupBuilder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public PopupBuilder backgroundAlpha(float alpha) {
            return setBackgroundAlpha(alpha);
        }

        public PopupBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupBuilder animationStyle(int animationStyle) {
            return setAnimationStyle(animationStyle);
        }

        public PopupBuilder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public PopupBuilder outsideTouchable(boolean touchable) {
            return setOutsideTouchable(touchable);
        }

        /**
         * Called once, while the popup is built, with the inflated layout.
         */
        public PopupBuilder setChildViewCallback(ChildViewCallback callback) {
            this.childViewCallback = callback;
            return this;
        }

        public PopupBuilder childViewCallback(ChildViewCallback callback) {
            return setChildViewCallback(callback);
        }

        /**
         * Each call builds a new window with a freshly inflated layout and runs the callback
         * again.
         */
        public CustomPopupWindow create() {
            return new CustomPopupWindow(this);
        }

        public CustomPopupWindow build() {
            return create();
        }
    }
}
