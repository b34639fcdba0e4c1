/*
 * Lets page JavaScript close the hosting web view activity through goBack, which simply finishes
 * it.
 */
package com.ralvovex.posboss.sale;

import android.webkit.JavascriptInterface;

import com.ralvovex.posboss.common.activity.BaseWebViewActivity;

//供网页 JavaScript 调用，关闭当前页面
public class WebBackInterface {
    private final BaseWebViewActivity activity;

    public WebBackInterface(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void goBack() {
        activity.finish();
    }
}
