// Stand-in for the iFlytek speech SDK set-up (com.iflytek.cloud.SpeechUtility): the cloud speech
// service can't be had, so there is no account to log in to.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
