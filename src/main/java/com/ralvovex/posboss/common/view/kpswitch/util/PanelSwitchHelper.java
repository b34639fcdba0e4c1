/*
 * Delegates attaching to KeyboardSwitchHelper.attach. Its listener type redeclares
 * onKeyboardToggle without a default, so implementers must provide it, while onToggle keeps its
 * empty default.
 */
package com.ralvovex.posboss.common.view.kpswitch.util;

import android.app.Activity;
import android.view.View;

/**
 * 面板随软键盘显示或隐藏，同 KeyboardSwitchHelper
 */
public class PanelSwitchHelper {

    public static void attach(Activity activity, View panel, KeyboardToggleListener listener) {
        KeyboardSwitchHelper.attach(activity, panel, listener);
    }

    public interface KeyboardToggleListener extends KeyboardSwitchHelper.KeyboardToggleListener {
        @Override
        void onKeyboardToggle(boolean shown);
    }
}
