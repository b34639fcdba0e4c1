/*
 * Shows toasts through one shared Toast kept in a static field and created with the application
 * context.
 */
package com.ralvovex.posboss.common.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralvovex.posboss.AppContext;

public class ToastUtils
{

    /**
     * Shared by both display paths, so whichever path created it last decides its gravity.
     */
    private static Toast toast = null;

    public ToastUtils()
    {
    }

    private static void showToast(int len, String s)
    {
        // A null message shows as an empty toast.
        if(s == null)
            s = "";
        // Reuses the existing toast by changing its text and duration. Gravity is not reset here,
        // so after showCentered the next showLong also appears centred.
        if(toast == null)
            toast = Toast.makeText(AppContext.getAppContext(), s, len);
        else
        {
            toast.setText(s);
            toast.setDuration(len);
        }
        toast.show();
    }

    public static void showLong(String s)
    {
        showToast(Toast.LENGTH_LONG, s);
    }

    public static void showShort(String msg)
    {
        // Behaves exactly like showShortCentered.
        showCentered(msg, 500);
    }

    public static void showShortCentered(String msg)
    {
        showCentered(msg, 500);
    }

    public static void showCentered(String msg, int len)
    {
        if(TextUtils.isEmpty(msg))
            msg = "";
        if(toast == null)
        {
            toast = Toast.makeText(AppContext.getAppContext(), msg, len);
        } else
        {
            // Unlike showToast, this cancels the current toast and replaces it with a new one on
            // every call.
            toast.cancel();
            toast = Toast.makeText(AppContext.getAppContext(), msg, len);
            toast.setText(msg);
        }
        toast.setGravity(17, 0, 0);
        toast.show();
    }
}
