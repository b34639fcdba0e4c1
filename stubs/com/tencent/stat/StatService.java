// Stand-in for the Tencent MTA analytics service (com.tencent.stat.StatService): its servers
// can't be had, so nothing is sent anywhere; the calls only let the app's code run.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static void startStatService(Context context, String appKey, String sdkVersion) {
    }

    public static void trackBeginPage(Context context, String pageName) {
    }

    public static void trackEndPage(Context context, String pageName) {
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }

    public static void trackCustomBeginEvent(Context context, String eventId, String... args) {
    }

    public static void trackCustomEndEvent(Context context, String eventId, String... args) {
    }
}
