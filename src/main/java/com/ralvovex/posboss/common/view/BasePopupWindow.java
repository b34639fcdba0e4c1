/*
 * PopupWindow base that sizes to its content, takes focus and closes on outside touches, dimming
 * the host activity's window while shown through showAtLocation and restoring it on dismiss.
 */
package com.ralvovex.posboss.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类：显示时窗口变暗，点击外部关闭
 */
public class BasePopupWindow extends PopupWindow {
    private static final float DIM_ALPHA = 0.5f;

    private Activity activity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for touches outside the content to close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming follows the show call and sets the alpha of the whole activity window, not just
        // the popup.
        setWindowAlpha(DIM_ALPHA);
    }

    /**
     * Also runs when a touch outside closes the popup.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Resets alpha to 1.0 however the popup was shown.
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
