// Stand-in for the Bugly crash-report service entry (com.tencent.bugly.Bugly). The served
// crashreport_upgrade 1.6.1 posts to the Bugly servers on init, so a plain stand-in is used:
// nothing is reported anywhere.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {

    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
    }
}
