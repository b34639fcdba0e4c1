/*
 * Receives calls from the web page's JavaScript and forwards each one to a matching static
 * callback on MemberSdk, except goBack, which goes to the one registered listener. Each target is
 * checked for null first, so a call that arrives before launch registers callbacks, or after they
 * are cleared, is only logged. Request strings are passed on unparsed, and MemberSdk decodes them.
 */
package com.ralvovex.posboss.hyb;

import android.webkit.JavascriptInterface;

import com.orhanobut.logger.Logger;

public class MemberJsBridge {

    /**
     * Set by the hosting activity through setListener; only goBack uses it.
     */
    private GoBackListener backListener;

    @JavascriptInterface
    public void invite(String inviteRequest) {
        if (MemberSdk.inviteCallback != null) {
            MemberSdk.inviteCallback.run(inviteRequest);
        }
        Logger.i("MemberSDK", "invite = " + inviteRequest);
    }

    @JavascriptInterface
    public void shareAction(String shareRequest) {
        if (MemberSdk.shareCallback != null) {
            MemberSdk.shareCallback.run(shareRequest);
        }
        Logger.i("MemberSDK", "shareAction = " + shareRequest);
    }

    @JavascriptInterface
    public void wxMemberPay(String payRequest) {
        if (MemberSdk.wxPayCallback != null) {
            MemberSdk.wxPayCallback.run(payRequest);
        }
        Logger.i("MemberSDK", "wxMemberPay = " + payRequest);
    }

    @JavascriptInterface
    public void invalidToken() {
        if (MemberSdk.invalidTokenCallback != null) {
            MemberSdk.invalidTokenCallback.run();
        }
        Logger.i("MemberSDK", "invalidToken  ()");
    }

    @JavascriptInterface
    public void goBack() {
        if (backListener != null) {
            backListener.onGoBack();
        }
        Logger.i("MemberSDK", "goBack  ()");
    }

    public void setListener(GoBackListener listener) {
        backListener = listener;
    }

    public interface GoBackListener {
        void onGoBack();
    }
}
