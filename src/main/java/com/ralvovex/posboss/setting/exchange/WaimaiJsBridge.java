/*
 * Turns JavaScript calls from a web page into screen changes for the hosting web activity. Each
 * handler logs its arguments. On the values it accepts, it starts a next activity and then
 * finishes the web activity, so back does not return to the page. The activity given to the
 * constructor is the only state the handlers share.
 */
package com.ralvovex.posboss.setting.exchange;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.orhanobut.logger.Logger;

public class WaimaiJsBridge {

    /**
     * The web activity that starts the next screen and is closed after each hand-off.
     */
    private final BaseWebViewActivity activity;

    public WaimaiJsBridge(BaseWebViewActivity activity) {
        this.activity = activity;
    }


    /**
     * js交换数据
     *
     * @param event 事件名，msg-token 时进入同步页
     * @param value 事件值
     */
    @JavascriptInterface
    public void UISDKMessageHandler(String event, String value) {
        Logger.d("0504", "event = " + event + ", value = " + value);
        // Only the "msg-token" event acts. Any other name is only logged, null included, since
        // equals is called on the constant.
        if ("msg-token".equals(event)) {
            SyncWaimaiActivity.launch(activity, 0);
            activity.finish();
        }
    }

    /**
     * js交换数据 饿了么 web调app
     */
    @JavascriptInterface
    public void UIElemeSDKMessageHandler(String value) {
        Logger.d("0504", "value = " + value);
        // Any non-empty value other than the literal text "undefined" goes to dealer selection. An
        // empty, null or "undefined" value falls back to reopening the stored binding page.
        if (!TextUtils.isEmpty(value) && !value.equals("undefined")) {
            SelectDealerActivity.start(activity,SelectDealerActivity.class);
            activity.finish();
        } else {
            String elmUrl = PreferenceHelper.getInstance().getString("elmUrl");
            // With no stored URL nothing is started, and the current web activity stays open.
            if (!TextUtils.isEmpty(elmUrl)) {
                BaseWebViewActivity.startWithType(activity, elmUrl, "绑定饿了么外卖", 1);
                activity.finish();
            }
        }
    }


}
