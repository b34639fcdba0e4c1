package com.ralvovex.posboss.hyb;

import android.webkit.JavascriptInterface;

import com.orhanobut.logger.f;

public class MemberJsBridge {

    private GoBackListener backListener;

    @JavascriptInterface
    public void invite(String inviteRequest) {
        if (MemberSdk.inviteCallback != null) {
            MemberSdk.inviteCallback.run(inviteRequest);
        }
        f.c("MemberSDK", "invite = " + inviteRequest);
    }

    @JavascriptInterface
    public void shareAction(String shareRequest) {
        if (MemberSdk.shareCallback != null) {
            MemberSdk.shareCallback.run(shareRequest);
        }
        f.c("MemberSDK", "shareAction = " + shareRequest);
    }

    @JavascriptInterface
    public void wxMemberPay(String payRequest) {
        if (MemberSdk.wxPayCallback != null) {
            MemberSdk.wxPayCallback.run(payRequest);
        }
        f.c("MemberSDK", "wxMemberPay = " + payRequest);
    }

    @JavascriptInterface
    public void invalidToken() {
        if (MemberSdk.invalidTokenCallback != null) {
            MemberSdk.invalidTokenCallback.run();
        }
        f.c("MemberSDK", "invalidToken  ()");
    }

    @JavascriptInterface
    public void goBack() {
        if (backListener != null) {
            backListener.onGoBack();
        }
        f.c("MemberSDK", "goBack  ()");
    }

    public void setListener(GoBackListener listener) {
        backListener = listener;
    }

    public interface GoBackListener {
        void onGoBack();
    }
}
