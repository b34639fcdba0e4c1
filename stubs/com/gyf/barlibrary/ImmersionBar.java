// Stand-in for com.gyf.barlibrary.ImmersionBar (status bar library, not served), with the members
// the app calls. It colours the status bar of the activity's window with the platform's
// Window/View APIs.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private final Window window;

    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont = false;
    private float darkFontAlpha = 0f;
    private boolean fitsSystemWindows = false;
    private boolean keyboardEnable = false;
    private int oldSoftInputMode;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
        this.oldSoftInputMode = window.getAttributes().softInputMode;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * Dark status bar icons. Where the platform cannot draw dark icons (before Android 6.0), the
     * bar colour is darkened by alpha instead so that light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        this.darkFont = isDarkFont;
        this.darkFontAlpha = alpha;
        return this;
    }

    /** Dark status bar icons, without darkening fallback. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** The content view leaves room for the status bar. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** The window resizes for the soft keyboard. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    /** Status bar colour, from a colour resource. */
    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Transparent status bar, the content drawn under it. */
    public ImmersionBar transparentStatusBar() {
        this.statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = statusBarColor;
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                color = blend(color, Color.BLACK, darkFontAlpha);
            }
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            root.requestApplyInsets();
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Gives back the soft input mode that the window had before. */
    public void destroy() {
        if (keyboardEnable) {
            window.setSoftInputMode(oldSoftInputMode);
        }
    }

    private static int blend(int color, int over, float ratio) {
        float inverse = 1 - ratio;
        int a = Color.alpha(color) == 0 ? (int) (255 * ratio) : Color.alpha(color);
        int r = (int) (Color.red(color) * inverse + Color.red(over) * ratio);
        int g = (int) (Color.green(color) * inverse + Color.green(over) * ratio);
        int b = (int) (Color.blue(color) * inverse + Color.blue(over) * ratio);
        return Color.argb(a, r, g, b);
    }
}
