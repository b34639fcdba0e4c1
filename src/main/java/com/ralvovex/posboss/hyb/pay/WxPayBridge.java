/*
 * Exposes native methods to the pay page's JavaScript and turns its messages into WeChat pay
 * requests and result screens. payResult and wxPay first check that the hosting PaySDKActivity
 * shows a pay server page, so the context passed in must be that activity. payResult parses the
 * result JSON, opens the result screen with the order and amount stored in PayFlowManager, then
 * closes the page. wxPay builds a PayReq from fields at the JSON root or under data and sends it
 * through the WeChat API, showing a toast on any failure.
 */
package com.ralvovex.posboss.hyb.pay;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ralvovex.posboss.stock.view.PayResultActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WxPayBridge {
    private static final String logTag = WxPayBridge.class.getName();
    private Context context;

    public WxPayBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void wxPayFinish() {
        PayFlowManager.closePayPage();
    }

    @JavascriptInterface
    public void payResult(String resultJoson) {
        // The cast requires the bridge to have been built with a PaySDKActivity; a call from a
        // page on another host returns with no effect.
        if (!((PaySDKActivity) context).onServerPage()) return;
        Log.d(logTag, "resultJoson:" + resultJoson);
        PayResult payResult = parsePayResult(resultJoson);
        // Only payStatus 1 opens the success screen, with status 0 and the amount; a parse failure
        // or any other status opens status 1.
        if ((payResult != null) && (payResult.getPayStatus() == 1))
            PayResultActivity.startPayResultWithPrice(this.context, 0,PayFlowManager.orderId, PayFlowManager.payAmount);
        else {
            PayResultActivity.startPayResult(this.context, 1, PayFlowManager.orderId);
        }
        PayFlowManager.closePayPage();
    }

    private PayResult parsePayResult(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getInt also accepts numeric strings such as "1"; a missing or non-numeric payStatus,
            // or a missing payWay, throws and yields null.
            int payStatus = jsonObject.getInt("payStatus");
            String payWay = jsonObject.getString("payWay");
            PayResult payResult = new PayResult();
            payResult.setPayStatus(payStatus);
            payResult.setPayWay(payWay);
            return payResult; } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static class PayResult
    {
        private int payStatus;
        private String payWay;

        public int getPayStatus()
        {
            return this.payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }
    }

    @JavascriptInterface
    public void wxPay(String jsonStr)
    {
        if (!((PaySDKActivity) context).onServerPage()) return;
        Log.d(logTag, "wxPay() jsonStr=" + jsonStr);
        PayReq req = null;
        // registerApp uses the appId taken from the request itself, so the page decides which app
        // id is registered.
        IWXAPI api = WXAPIFactory.createWXAPI(this.context, null);
        try {
            // Null or empty input, a JSON parse error, or a request that cannot be built all fall
            // through to the toast below; only a sent request returns early.
            if ((jsonStr != null) && (!jsonStr.isEmpty())) {
                req = buildPayReq(new JSONObject(jsonStr));
                if (req != null) {
                    Log.d(logTag, "registerApp:" + req.appId + ",req:" + req.toString());
                    api.registerApp(req.appId);
                    api.sendReq(req);
                    return;
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            Log.d(logTag, "JSONException:" + e.getMessage());
        }
        Log.d(logTag, "wxPay() JSONException.");
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.context, "获取支付信息失败，请检查网络", 1).show();
    }

    private PayReq buildPayReq(JSONObject jsonObject)
            throws JSONException
    {
        // The root layout is tried first, and the nested data object only when any root field is
        // missing.
        PayReq req = buildPayReqFromRoot(jsonObject);
        if (req == null) {
            req = buildPayReqFromData(jsonObject);
        }
        if (req == null) {
            return null;
        }
        Log.d("req.appId", req.appId);
        Log.d("req.prepayId", req.prepayId);
        Log.d("req.partnerId", req.partnerId);
        Log.d("req.packageValue", req.packageValue);
        Log.d("req.nonceStr", req.nonceStr);
        Log.d("req.timeStamp", req.timeStamp);
        Log.d("req.sign", req.sign);
        return req;
    }

    private PayReq buildPayReqFromData(JSONObject jsonObject) {
        PayReq req = null;
        try {
            String appId = jsonObject.getJSONObject("data").getString("appId");
            String nonceStr = jsonObject.getJSONObject("data").getString("nonceStr");
            String packageParam = jsonObject.getJSONObject("data").getString("packageParam");

            // signType must be present but is not used
            jsonObject.getJSONObject("data").getString("signType");
            String sign = jsonObject.getJSONObject("data").getString("paySign");
            String timeStamp = jsonObject.getJSONObject("data").getString("timestamp");
            String partnerId = jsonObject.getJSONObject("data").getString("mchId");
            req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            // prepay_id= is ten characters, so a packageParam of prepay_id=wx201 gives prepayId
            // wx201.
            req.prepayId = substringFrom(packageParam, "prepay_id=".length());
            // packageValue is the fixed Sign=WXPay, not the packageParam text.
            req.packageValue = "Sign=WXPay";

            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            // Any missing key or non-object data lands here and returns null, since req stays null
            // until every field has been read.
            req.sign = sign; } catch (Exception e) {
            e.printStackTrace();
        }
        return req;
    }

    private PayReq buildPayReqFromRoot(JSONObject jsonObject)
    {
        PayReq req = null;
        try {
            String appId = jsonObject.getString("appId");
            String nonceStr = jsonObject.getString("nonceStr");
            String packageParam = jsonObject.getString("packageParam");
            // signType must be present but is not used
            jsonObject.getString("signType");
            String sign = jsonObject.getString("paySign");
            String timeStamp = jsonObject.getString("timestamp");
            String partnerId = jsonObject.getString("mchId");
            req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = substringFrom(packageParam, "prepay_id=".length());
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign; } catch (Exception e) {
            e.printStackTrace();
        }
        return req;
    }

    /**
     * Negative positions count from the end, so position -3 on abcdef gives def; positions before
     * the start clamp to 0, positions past the end give an empty string, and null input gives
     * null.
     */
    private String substringFrom(String s, int position) {
        String r;
        if (s == null)
        {
            r = null;
        }
        else
        {
            if (position < 0) {
                position = s.length() + position;
            }
            if (position < 0) {
                position = 0;
            }

            if (position > s.length()) r = ""; else
                r = s.substring(position);
        }

        return r;
    }

    @JavascriptInterface
    public void shareAction(String orderId) {
        // The order id goes straight to PayFlowManager, which calls the host's callback or logs
        // that none is set.
        PayFlowManager.shareOrder(orderId);
    }
}
