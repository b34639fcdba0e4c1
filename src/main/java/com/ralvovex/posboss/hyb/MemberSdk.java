/*
 * Turns requests from the member web page into native share and WeChat payment actions. Launching
 * first stores callbacks in static fields, each capturing the launching Context, and then opens
 * MemberWebViewActivity; the bridge later invokes those fields with the page's JSON string. share
 * and wxPay parse that string with JSONObject and hand the result to ShareManager or the WeChat
 * API. Because the fields are static, each launch replaces the previous set, and the activity
 * clears them in onDestroy.
 */
package com.ralvovex.posboss.hyb;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.model.ShareContent;

import com.ralvovex.posboss.common.thirdsdk.share.ShareManager;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberSdk {

    public static ActionCallback inviteCallback;
    public static ActionCallback shareCallback;
    public static ActionCallback wxPayCallback;
    public static ActionCallback invalidTokenCallback;

    /**
     * Callbacks are registered before the activity starts, so they already exist when the page
     * first calls the bridge.
     */
    public static void launch(Context context, String descUrl) {
        new MemberSdk().registerCallbacks(context);
        MemberWebViewActivity.start(context, descUrl);
    }

    /**
     * Same as launch, except that a flags value of 0 selects the activity's task-clearing flag
     * set; see startWithFlags.
     */
    public static void launchWithFlags(int flags, Context context, String descUrl) {
        new MemberSdk().registerCallbacks(context);
        MemberWebViewActivity.startWithFlags(flags, context, descUrl);
    }

    public static void clearCallbacks() {
        inviteCallback = null;
        shareCallback = null;
        wxPayCallback = null;
    }

    /**
     * Each callback expects a single String in args[0], which is what MemberJsBridge passes, and
     * keeps the captured context alive for as long as a static field refers to it.
     */
    private void registerCallbacks(final Context context) {
        inviteCallback = new ActionCallback() {
            @Override
            public void run(Object... args) {
                String inviteRequest = (String) args[0];
                share(inviteRequest, context);
            }
        };
        shareCallback = new ActionCallback() {
            @Override
            public void run(Object... args) {
                String shareRequest = (String) args[0];
                share(shareRequest, context);
            }
        };
        wxPayCallback = new ActionCallback() {
            @Override
            public void run(Object... args) {
                String payRequest = (String) args[0];
                wxPay(payRequest, context);
            }
        };
        invalidTokenCallback = new ActionCallback() {
            @Override
            public void run(Object... args) {
                doNothing();
            }
        };
    }

    /**
     * All four keys are required, because getString throws on a missing key; the exception is
     * logged and nothing is shared. A null or empty string also does nothing.
     */
    private void share(String shareRequestStr, Context context) {
        if (!TextUtils.isEmpty(shareRequestStr)) {
            ShareContent shareRequest = new ShareContent();
            try {
                JSONObject jsonObject = new JSONObject(shareRequestStr);
                shareRequest.setIconUrl(jsonObject.getString("iconUrl"));
                shareRequest.setTitle(jsonObject.getString("title"));
                shareRequest.setContent(jsonObject.getString("content"));
                shareRequest.setLink(jsonObject.getString("link"));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            ShareManager.getInstance().share(context, shareRequest.getTitle(), shareRequest.getContent(),
                    shareRequest.getIconUrl(), shareRequest.getLink());
        }
    }

    /**
     * Builds a WeChat PayReq from the keys appId, nonceStr, packageParam, paySign, timestamp and
     * mchId; if any key is missing, req stays null and a toast is shown instead of sending.
     */
    private void wxPay(String payRequestStr, Context context) {
        if (!TextUtils.isEmpty(payRequestStr)) {
            PayReq req = null;
            try {
                JSONObject jsonObject = new JSONObject(payRequestStr);
                String appId = jsonObject.getString("appId");
                String nonceStr = jsonObject.getString("nonceStr");
                String packageParam = jsonObject.getString("packageParam");
                String paySign = jsonObject.getString("paySign");
                String timestamp = jsonObject.getString("timestamp");
                String partnerId = jsonObject.getString("mchId");
                req = new PayReq();
                req.appId = appId;
                req.partnerId = partnerId;
                // packageParam is read as prepay_id=<id>; skipping the 10 characters of that
                // prefix turns prepay_id=wx123 into wx123.
                req.prepayId = substringFrom(packageParam, "prepay_id=".length());
                req.packageValue = "Sign=WXPay";
                req.nonceStr = nonceStr;
                req.timeStamp = timestamp;
                req.sign = paySign;

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (req != null) {
                IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
                WXPayEntryActivity.APP_ID = req.appId;
                api.sendReq(req);
            } else {
                ToastUtils.showShortCentered("支付数据解析异常");
            }
        }
    }

    /**
     * Returns str from index start onward; a negative start counts from the end, so -3 on abcdef
     * gives def. A start past the end gives an empty string, and a null str gives null.
     */
    private String substringFrom(String str, int start) {
        if (str == null) {
            return null;
        }
        if (start < 0) {
            start = str.length() + start;
        }
        if (start < 0) {
            start = 0;
        }
        if (start > str.length()) {
            return "";
        }

        return str.substring(start);
    }

    private void doNothing() {
    }

    public static abstract class ActionCallback {
        public abstract void run(Object... args);
    }
}
