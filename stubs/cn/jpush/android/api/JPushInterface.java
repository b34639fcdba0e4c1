// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface). The served
// io.github.jpush:jiguang-sdk is the server-side REST client (package cn.jiguang.sdk) and holds
// no Android client, and the push servers can't be had: nothing registers anywhere. A push is
// delivered as the real client does it, by a broadcast to the app's receiver carrying these
// actions and the extra; a run sends that broadcast itself.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }

    /** The callback (always null in the app) is never called: there is no server to answer. */
    public static void setAlias(Context context, String alias, Object callback) {
    }
}
