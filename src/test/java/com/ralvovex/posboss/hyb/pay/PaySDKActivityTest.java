/*
 * Drives the purchase cashier under Robolectric. cashier() logs in, starts payment through
 * PayFlowManager from a bare activity, and builds PaySDKActivity from the intent that call
 * started. Tests then call the JavaScript bridge registered on the WebView as WXPayInterface, as
 * the page would, and check which activity starts next. The WeChat answer is static WXAPIFactory
 * state kept for the whole JVM, so it is put back after each test.
 */
package com.ralvovex.posboss.hyb.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.stock.view.PayResultActivity;
import com.ralvovex.posboss.user.UserSession;
import com.ralvovex.posboss.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A9: the purchase cashier page and its pay result; A10: the WeChat answer for a purchase. */
public class PaySDKActivityTest extends ServerTest {

    /**
     * Runs after every test so that a test which sets 0 cannot change what the next test sees.
     */
    @After
    public void cancelledPayments() {
        // the WeChat stand-in keeps its answer for the whole JVM
        WXAPIFactory.setAnswer(-2);
    }

    /** The cashier as ConfirmOrderActivity opens it for order 9001 paid online. */
    private PaySDKActivity cashier() throws Exception {
        login(0, 0);
        Activity confirm = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceHelper.getInstance().putInt("fromPay", 0);
        PayFlowManager.setReleaseMode(false);
        PayFlowManager.setAppId("YOUR_PAY_APP_ID");
        PayFlowManager.setServerUrl(ApiConfig.ApiUrls.hybapiUrl);
        // Order 9001, price 36.50, the session token and bossorder reappear in the cashier URL as
        // YOUR_PAY_APP_ID/bossorder/9001/36.50/tk-1. The order number and price also come back as
        // extras on the pay result.
        PayFlowManager.startPay(confirm, "9001", "36.50", UserSession.getInstance().getToken(), "bossorder");
        // The cashier is built from the intent that startPay started on the confirm activity;
        // getNextStartedActivity also takes that intent off the queue.
        return Robolectric.buildActivity(PaySDKActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
    }

    private static WxPayBridge bridge(PaySDKActivity cashier) {
        // Returns the object registered under WXPayInterface, so tests call payResult and wxPay
        // directly instead of running page script.
        return (WxPayBridge) shadowOf((WebView) cashier.findViewById(R.id.paysdk_webview)).getJavascriptInterface("WXPayInterface");
    }

    private static void assertPayResult(Intent result, int type) {
        // Every pay result must target PayResultActivity and carry the order and price given to
        // startPay. The type extra defaults to -1, so a missing extra fails the check.
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(type, result.getIntExtra("type", -1));
        assertEquals("9001", result.getStringExtra("order_no"));
        assertEquals("36.50", result.getStringExtra("order_price"));
    }

    @Test
    public void cashierPageLoadsOrderAndShowsPaidResult() throws Exception {
        PaySDKActivity cashier = cashier();
        WebView page = (WebView) cashier.findViewById(R.id.paysdk_webview);
        // Only the prefix is checked, because the version value at the end is not pinned here.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(
                "https://api.shop.example/ja/memberbao/v1/pay/request/YOUR_PAY_APP_ID/bossorder/9001/36.50/tk-1/?version="));
        assertEquals("tk-1", shadowOf(page).getLastAdditionalHttpHeaders().get("token"));

        // A payStatus of 1 yields a pay result of type 0, and the cashier then finishes.
        bridge(cashier).payResult("{\"payStatus\":1,\"payWay\":\"wx\"}");
        assertPayResult(shadowOf(cashier).getNextStartedActivity(), 0);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void aPageOffThePayServerCannotReportPayment() throws Exception {
        PaySDKActivity cashier = cashier();
        WebView page = (WebView) cashier.findViewById(R.id.paysdk_webview);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // Reports a page load on another host; after that, a paid report from the bridge must
        // start no activity.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://other.example/pay", null);
        bridge(cashier).payResult("{\"payStatus\":1,\"payWay\":\"wx\"}");
        assertNull(shadowOf(cashier).getNextStartedActivity());
    }

    @Test
    public void weChatAnswerForPurchaseOpensPayResult() throws Exception {
        PaySDKActivity cashier = cashier();
        // Set before wxPay, so the WXPayEntryActivity started for this order gets answer 0 and
        // forwards a type 0 result for the same order.
        WXAPIFactory.setAnswer(0);
        bridge(cashier).wxPay("{\"appId\":\"wx-pay\",\"nonceStr\":\"n2\",\"packageParam\":\"prepay_id=wx301\",\"signType\":\"MD5\","
                + "\"paySign\":\"s2\",\"timestamp\":\"1767225600\",\"mchId\":\"m2\"}");
        Intent answer = shadowOf(cashier).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertPayResult(shadowOf(entry).getNextStartedActivity(), 0);
        assertTrue(entry.isFinishing());
    }
}
