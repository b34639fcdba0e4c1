/*
 * Keeps one pay session's state in static fields and launches the pay page. The setters for mode,
 * server URL, app id and callback must run before startPay, which copies serverUrl and appId into
 * the intent. A page that is already open keeps the values it was started with. The page registers
 * itself through setActivity so that closePayPage can finish it, and clear drops the page and the
 * callback when the page is destroyed. orderId and payAmount stay static so the JavaScript bridge
 * can read them when it reports the result.
 */
package com.ralvovex.posboss.hyb.pay;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PayFlowManager
{
    public static PaySDKActivity activity;
    private static String logTag = "PaySDK";
    private static String serverUrl = "http://release.paysdk.example";
    private static String appId;
    public static String orderId;
    public static String payAmount;
    private static boolean isRelease = false;

    private static PayCallback payCallback;

    public static void setReleaseMode(boolean release)
    {
        isRelease = release;
        if (isRelease) {
            serverUrl = "http://release.paysdk.example";
        } else
            serverUrl = "http://api.paysdk.example";
    }

    public static void setPayCallback(PayCallback callback)
    {
        payCallback = callback;
    }

    public static void setAppId(String id)
    {
        appId = id;
    }

    /**
     * Each call overwrites orderId and payAmount, so the bridge reports whichever order was
     * started last.
     */
    public static void startPay(Context context, String orderId1, String payAmount1, String token, String payType) {
        payAmount = payAmount1;
        orderId = orderId1;
        Intent intentPay = new Intent(context, PaySDKActivity.class);
        intentPay.putExtra("server", serverUrl);
        intentPay.putExtra("payType", payType);
        intentPay.putExtra("orderId", orderId1);
        intentPay.putExtra("appid", appId);
        intentPay.putExtra("token", token);
        intentPay.putExtra("payAmount", payAmount1);
        context.startActivity(intentPay);
    }

    public static void closePayPage() {
        Log.d(logTag, "closePayPage()");
        if (activity != null) {
            activity.finish();
        }
    }

    public static void setServerUrl(String url)
    {
        serverUrl = url;
    }

    public static void shareOrder(String id) {
        Log.d(logTag, "shareOrder() id=" + id);
        // With no callback set, the share request is logged and dropped.
        if (payCallback != null) {
            payCallback.onShareOrder(id);
        } else {
            Log.e(logTag, "shareOrder() paySDKCallBack is null.");
        }
    }

    public static void setActivity(PaySDKActivity act) {
        activity = act;
    }

    public static void clear() {
        activity = null;
        payCallback = null;
    }
}
