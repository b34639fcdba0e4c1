// Stand-in for the Bugly crash reporter (com.tencent.bugly.crashreport.CrashReport): the report
// server can't be had, so the settings are kept only in the strategy object and nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void setUserId(String userId) {
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
