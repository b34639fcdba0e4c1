/*
 * Checks MemberWebViewActivity opened from the sale tab and from the settings grid. The screen
 * loads the member URL into its WebView and exposes MemberJsBridge as "androidInterface". The test
 * drives the bridge's share, goBack and wxMemberPay calls directly, as page JavaScript would. A
 * pay call leads to WXPayEntryActivity, which starts the member screen again. The new intent makes
 * the page run rechargeResult with the result code. The WeChat answer is set before each pay and
 * reset after each test.
 */
package com.ralvovex.posboss.hyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.setting.other.model.SettingInfo;
import com.ralvovex.posboss.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** A8/A10: the member module opened from the sale tab: share, goBack, and a WeChat pay that returns to the page. */
public class MemberWebViewActivityTest extends ServerTest {

    /**
     * Pay parameters passed to wxMemberPay in the form the page sends them.
     */
    private static final String PAY = "{\"appId\":\"wx-hyb\",\"nonceStr\":\"n1\",\"packageParam\":\"prepay_id=wx201\","
            + "\"paySign\":\"s1\",\"timestamp\":\"1767225600\",\"mchId\":\"m1\"}";

    private MainActivity main;

    /**
     * Resets the shared answer so a later test does not inherit a paid result.
     */
    @After
    public void cancelledPayments() {
        // the WeChat stand-in keeps its answer for the whole JVM
        WXAPIFactory.setAnswer(-2);
    }

    /**
     * Waits for a started activity, takes it, and checks which class it targets.
     */
    private static Intent next(Activity from, Class<?> screen) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Pays in the page and hands the WeChat answer back; returns the page's last JS call. */
    private String payInPage(ActivityController<MemberWebViewActivity> member, MemberJsBridge bridge) {
        // Answer 0 is treated as paid, which the page then receives as rechargeResult(0).
        WXAPIFactory.setAnswer(0);
        bridge.wxMemberPay(PAY);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, next(main, WXPayEntryActivity.class)).setup().get();
        // newIntent hands the result to the existing member screen, so its own WebView loads the
        // result call.
        member.newIntent(next(pay, MemberWebViewActivity.class));
        return shadowOf((WebView) member.get().findViewById(R.id.paysdk_webview)).getLastLoadedUrl();
    }

    @Test
    public void memberPageSharesGoesBackAndGetsPayResult() throws Exception {
        login(0, 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> true);
        main.findViewById(R.id.tv_sale_vip_pay).performClick();
        Intent open = next(main, MemberWebViewActivity.class);
        // The member URL carries the session token as a query parameter.
        assertEquals("https://api.shop.example/hyb/#!/home?appId=APP_ID_PLACEHOLDER&token=tk-1", open.getStringExtra("descUrl"));
        ActivityController<MemberWebViewActivity> member = Robolectric.buildActivity(MemberWebViewActivity.class, open).setup();
        WebView web = (WebView) member.get().findViewById(R.id.paysdk_webview);
        assertEquals(open.getStringExtra("descUrl"), shadowOf(web).getLastLoadedUrl());
        MemberJsBridge bridge = (MemberJsBridge) shadowOf(web).getJavascriptInterface("androidInterface");
        // The page may not load insecure content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // a phone link goes to the dialer, and the page does not try to load it
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals("tel:10086", shadowOf(member.get()).getNextStartedActivity().getDataString());

        // share: the system's share sheet with the page's text and link
        bridge.shareAction("{\"iconUrl\":\"https://img.example/i.png\",\"title\":\"会员日\",\"content\":\"满100减20\",\"link\":\"https://hyb.example/a\"}");
        // The share is wrapped in a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("会员日", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the content, a newline, then the link; the icon URL is not part of the
        // intent.
        assertEquals("满100减20\nhttps://hyb.example/a", share.getStringExtra(Intent.EXTRA_TEXT));

        // goBack comes from the page's JS thread and steps the page back
        shadowOf(web).pushEntryToHistory(open.getStringExtra("descUrl"));
        shadowOf(web).pushEntryToHistory("https://api.shop.example/hyb/#!/recharge");
        // The call comes from another thread, as JavaScript interface calls do; the wait below
        // lets any work it queued on the main thread run before the count is checked.
        Thread js = new Thread(bridge::goBack);
        js.start();
        js.join();
        idleUntil(() -> shadowOf(web).getGoBackInvocations() == 1);

        // a paid WeChat payment goes back to the page as rechargeResult(0)
        assertEquals("javascript:rechargeResult(0)", payInPage(member, bridge));
    }

    @Test
    public void settingMemberPayReturnsToPage() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/setting/overview", "{\"statusCode\":0,\"data\":{}}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rp_tab_bar)).check(R.id.bar_setting);
        idleUntil(() -> true);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recyclerView);
        List<?> items = ((BaseRecyclerAdapter<?>) grid.getAdapter()).getItemList();
        // The adapter position is the item's list index plus one; if no item matches, it stays 0,
        // and the last match wins.
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if ("会员宝".equals(((SettingInfo) items.get(i)).name)) position = i + 1;
        }
        // Scrolling first makes sure a view holder exists at that position before it is clicked.
        grid.scrollToPosition(position);
        idleUntil(() -> true);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ActivityController<MemberWebViewActivity> member = Robolectric.buildActivity(MemberWebViewActivity.class,
                next(main, MemberWebViewActivity.class)).setup();
        MemberJsBridge bridge = (MemberJsBridge) shadowOf((WebView) member.get().findViewById(R.id.paysdk_webview))
                .getJavascriptInterface("androidInterface");

        assertEquals("javascript:rechargeResult(0)", payInPage(member, bridge));
    }
}
