// Stand-in for the Tencent MTA analytics settings (com.tencent.stat.StatConfig): the service has
// no server here, so the settings change nothing.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setInstallChannel(String channel) {
    }

    public static void setCustomUserId(Context context, String userId) {
    }
}
