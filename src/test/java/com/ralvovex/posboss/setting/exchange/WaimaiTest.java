/*
 * Drives the takeaway-platform screens under Robolectric against a scripted test server: the
 * platform entry screen, the bound-account home with its auto-sync switch, the sync-direction
 * choice, shop selection after authorisation, and the JavaScript bridge of the takeaway web pages.
 * The storeinfo answer's docking flags decide whether an item opens the account home or an
 * authorisation web page. Web pages report back through the WaimaiJsBridge registered on the
 * WebView as Android; the tests call its handlers directly, as a page would, and check which
 * screen is started next. Answers must be registered before the screen that requests them is
 * built.
 */
package com.ralvovex.posboss.setting.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.operation.netplatform.NetPlatformActivity;
import com.ralvovex.posboss.setting.SettingTabTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** D2-9 to D2-12: takeaway account, sync direction, picking an Eleme shop, the takeaway JS bridge. */
public class WaimaiTest extends SettingTabTest {

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The storeinfo answer decides each platform's enabled or disabled label; waiting for either
     * label means the answer has been shown.
     */
    private NetPlatformActivity netPlatform(String storeInfo) {
        server.answer("GET", "/ja/v1/boss/setting/storeinfo", ok(storeInfo));
        NetPlatformActivity platform = start(NetPlatformActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NetPlatformActivity.class));
        idleUntil(() -> lines(root(platform)).contains("已启用") || lines(root(platform)).contains("未启用"));
        return platform;
    }

    /**
     * Parses the JSON body of the last POST to that path so single fields can be checked.
     */
    private JsonObject body(String path) {
        return new JsonParser().parse(server.last("POST", path).body).getAsJsonObject();
    }

    /** The page's "Android" object of a takeaway web page started with this Intent. */
    private static WaimaiJsBridge bridge(BaseWebViewActivity web) {
        // The bridge is read back from the WebView shadow under the name the page calls.
        return (WaimaiJsBridge) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("Android");
    }

    @Test
    public void boundAccountsShowToggleResyncAndUnbind() throws Exception {
        login(2, 0);
        // With both docking flags true, each platform item opens the account home instead of an
        // authorisation page.
        NetPlatformActivity platform = netPlatform("{\"dockingMeituan\":true,\"dockingEleme\":true}");
        platform.findViewById(R.id.item_meituan).performClick();
        Intent meituan = next(platform);
        assertStarted(WaimaiHomeActivity.class, meituan);
        // type 0 selects the mt account.
        assertEquals(0, meituan.getIntExtra("type", -1));

        server.answer("GET", "/ja/v1/boss/waimai/mt/info", ok("{\"shopName\":\"美团小店\",\"autoSync\":1}"));
        WaimaiHomeActivity home = start(WaimaiHomeActivity.class, meituan);
        MyItemView auto = (MyItemView) home.findViewById(R.id.item_auto_collect_order);
        idleUntil(() -> "美团小店".equals(((MyItemView) home.findViewById(R.id.item_shop)).getValue()));
        assertEquals("美团外卖账号", ((MyItemView) home.findViewById(R.id.item_shop)).getKey());
        assertTrue(auto.getSwitch());
        // autoSync 1 turns the switch on and hides the resync button; the eleme account with
        // autoSync 0 shows it.
        assertEquals(View.GONE, home.findViewById(R.id.btn_again).getVisibility());

        // switching off sends the loaded account back with autoSync 0
        server.answer("POST", "/ja/v1/boss/waimai/autosync", ok("null"));
        auto.findViewById(R.id.iv_switch).performClick();
        idleUntil(() -> server.last("POST", "/ja/v1/boss/waimai/autosync") != null);
        JsonObject sent = body("/ja/v1/boss/waimai/autosync");
        assertEquals("美团小店", sent.get("shopName").getAsString());
        assertEquals(0, sent.get("autoSync").getAsInt());
        // The mt account is sent with venderMark 1.
        assertEquals(1, sent.get("venderMark").getAsInt());
        assertFalse(auto.getSwitch());

        home.findViewById(R.id.btn_again).performClick();
        Intent again = next(home);
        assertStarted(SyncWaimaiActivity.class, again);
        assertEquals(0, again.getIntExtra("mode", -1));
        // The resync button opens the sync screen for mode 0 with hand set.
        assertTrue(again.getBooleanExtra("hand", false));

        // Meituan is unbound in its web page
        home.findViewById(R.id.btn_unbind).performClick();
        Intent unbind = next(home);
        assertStarted(BaseWebViewActivity.class, unbind);
        // The mt unbind page URL is built from the base URL with the session token and store
        // number as query parameters.
        assertEquals(ApiConfig.ApiUrls.weixinPosUrl + "/ja/v1/boss/waimai/mt/releasebinding?token=tk-1&storeNo=80001",
                unbind.getStringExtra("url"));
        assertEquals(2, unbind.getIntExtra("type", 0));
        // The home screen finishes when it opens the unbind page.
        assertTrue(home.isFinishing());

        // Eleme is unbound through the API
        platform.findViewById(R.id.item_eleme).performClick();
        // Registered after the click but before the screen is built, since building it sends the
        // info request and the unbind button sends the second.
        server.answer("GET", "/ja/v1/boss/waimai/eleme/info", ok("{\"shopName\":\"饿了么小店\",\"autoSync\":0}"));
        server.answer("GET", "/ja/v1/boss/waimai/eleme/unbinding", ok("null"));
        WaimaiHomeActivity eleme = start(WaimaiHomeActivity.class, next(platform));
        idleUntil(() -> "饿了么小店".equals(((MyItemView) eleme.findViewById(R.id.item_shop)).getValue()));
        assertEquals(View.VISIBLE, eleme.findViewById(R.id.btn_again).getVisibility());
        eleme.findViewById(R.id.btn_unbind).performClick();
        // The eleme home finishes once the unbinding request returns.
        idleUntil(eleme::isFinishing);
        assertTrue(server.last("GET", "/ja/v1/boss/waimai/eleme/unbinding") != null);
    }

    @Test
    public void syncDirectionTurnsAutoSyncOn() throws Exception {
        login(2, 0);
        // Built by hand with mode 0 and hand true, as the resync button sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncWaimaiActivity.class)
                .putExtra("mode", 0).putExtra("hand", true);
        SyncWaimaiActivity sync = start(SyncWaimaiActivity.class, intent);
        assertEquals("大掌柜同步到美团外卖", ((android.widget.TextView) sync.findViewById(R.id.tv_2)).getText().toString());
        assertEquals("美团外卖同步到大掌柜", ((android.widget.TextView) sync.findViewById(R.id.tv3)).getText().toString());
        // rv_item1 is hidden for this intent, leaving the two direction options.
        assertEquals(View.GONE, sync.findViewById(R.id.rv_item1).getVisibility());

        server.answer("POST", "/ja/v1/boss/waimai/sync", ok("null"));
        server.answer("POST", "/ja/v1/boss/waimai/autosync", ok("null"));
        sync.findViewById(R.id.rv_item3).performClick();
        idleUntil(() -> true);
        // rv_item3 is chosen before bt_next, which sends the sync request and turns auto-sync on.
        sync.findViewById(R.id.bt_next).performClick();
        Intent success = next(sync);
        assertStarted(SyncSuccessActivity.class, success);
        assertTrue(sync.isFinishing());
        // The option picked maps to syncType 2.
        assertEquals(2, body("/ja/v1/boss/waimai/sync").get("syncType").getAsInt());
        assertEquals(1, body("/ja/v1/boss/waimai/autosync").get("autoSync").getAsInt());
        assertEquals(1, body("/ja/v1/boss/waimai/autosync").get("venderMark").getAsInt());
        // Mode 0 syncs only the mt account, so no eleme sync request is sent.
        assertNull(server.last("POST", "/ja/v1/boss/waimai/eleme/sync"));

        SyncSuccessActivity done = start(SyncSuccessActivity.class, success);
        assertTrue(lines(root(done)).contains("商品同步设置成功"));
        done.findViewById(R.id.btn_submit).performClick();
        // The success screen returns to the platform screen and finishes itself.
        assertStarted(NetPlatformActivity.class, next(done));
        assertTrue(done.isFinishing());
    }

    @Test
    public void elemeShopPickedAfterAuthorisation() throws Exception {
        login(2, 0);
        NetPlatformActivity platform = netPlatform("{\"dockingMeituan\":false,\"dockingEleme\":false,"
                + "\"elemeAutoUrl\":\"https://eleme.example/auth\"}");
        platform.findViewById(R.id.item_eleme).performClick();
        Intent page = next(platform);
        assertEquals("https://eleme.example/auth", page.getStringExtra("url"));
        BaseWebViewActivity web = start(BaseWebViewActivity.class, page);
        // the page hands the authorisation back
        bridge(web).UIElemeSDKMessageHandler("code-77");
        Intent select = next(web);
        // An authorisation value from the page opens shop selection and finishes the web page.
        assertStarted(SelectDealerActivity.class, select);
        assertTrue(web.isFinishing());

        // The user answer lists two authorised shops; only the binding for 3002 is answered.
        server.answer("GET", "/ja/v1/boss/waimai/eleme/getUser", ok("{\"userId\":9,\"userName\":\"饿了么用户\",\"authorizedShops\":["
                + "{\"id\":3001,\"name\":\"饿了么一店\"},{\"id\":3002,\"name\":\"饿了么二店\"}]}"));
        server.answer("GET", "/ja/v1/boss/waimai/eleme/binding/3002", ok("null"));
        SelectDealerActivity dealers = start(SelectDealerActivity.class, select);
        RecyclerView shops = (RecyclerView) dealers.findViewById(R.id.recyclerView);
        idleUntil(() -> lines(shops).contains("饿了么二店"));
        assertTrue(lines(shops).contains("饿了么一店"));

        rowOf(withText(shops, "饿了么一店")).performClick();
        android.support.v7.app.AlertDialog first = latestDialog();
        // The negative button on the first shop's dialog cancels, so no binding for 3001 is ever
        // requested.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> true);
        rowOf(withText(shops, "饿了么二店")).performClick();
        android.support.v7.app.AlertDialog confirm = latestDialog();
        // Confirming the second shop binds it, then opens the sync screen in mode 1 and finishes
        // shop selection.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent sync = next(dealers);
        assertStarted(SyncWaimaiActivity.class, sync);
        assertEquals(1, sync.getIntExtra("mode", -1));
        assertTrue(dealers.isFinishing());
        assertNull(server.last("GET", "/ja/v1/boss/waimai/eleme/binding/3001"));
    }

    @Test
    public void jsBridgeOpensSyncOrReopensElemePage() throws Exception {
        login(2, 0);
        Intent meituanPage = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("url", ApiConfig.ApiUrls.weixinPosUrl + "/ja/v1/boss/waimai/mt/storemapping?token=tk-1&storeNo=80001")
                .putExtra("title", "美团外卖授权").putExtra("type", 1);
        BaseWebViewActivity web = start(BaseWebViewActivity.class, meituanPage);
        // other events are only logged
        bridge(web).UISDKMessageHandler("msg-ready", "1");
        idleUntil(() -> true);
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());
        // The msg-token event opens the sync screen in mode 0 and finishes the page.
        bridge(web).UISDKMessageHandler("msg-token", "tk-mt");
        Intent sync = next(web);
        assertStarted(SyncWaimaiActivity.class, sync);
        assertEquals(0, sync.getIntExtra("mode", -1));
        assertTrue(web.isFinishing());

        // no authorisation value: the stored Eleme address is opened again
        PreferenceHelper.getInstance().putString("elmUrl", "https://eleme.example/auth");
        BaseWebViewActivity eleme = start(BaseWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BaseWebViewActivity.class).putExtra("url", "https://eleme.example/auth").putExtra("type", 1));
        // The string undefined counts as no authorisation value.
        bridge(eleme).UIElemeSDKMessageHandler("undefined");
        Intent again = next(eleme);
        assertStarted(BaseWebViewActivity.class, again);
        assertEquals("https://eleme.example/auth", again.getStringExtra("url"));
        assertEquals("绑定饿了么外卖", again.getStringExtra("title"));
        assertEquals(1, again.getIntExtra("type", 0));
        assertTrue(eleme.isFinishing());
    }

    @Test
    public void switchingOffBeforeTheAccountLoadedSendsNothing() throws Exception {
        login(2, 0);
        // the account's request is not answered, so it fails
        WaimaiHomeActivity home = start(WaimaiHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaimaiHomeActivity.class).putExtra("type", 0));
        // Waits for the request and for the loading dialog to close, so the failed load has been
        // handled.
        idleUntil(() -> server.last("GET", "/ja/v1/boss/waimai/mt/info") != null
                && !ShadowDialog.getLatestDialog().isShowing());
        MyItemView auto = (MyItemView) home.findViewById(R.id.item_auto_collect_order);
        auto.findViewById(R.id.iv_switch).performClick();
        // Turning the switch on opens the sync screen rather than sending a request.
        assertStarted(SyncWaimaiActivity.class, next(home));

        // The second click would turn the switch off, but with no account loaded nothing is sent
        // and the switch stays on.
        auto.findViewById(R.id.iv_switch).performClick();
        idleUntil(() -> true);
        assertTrue(auto.getSwitch());
        assertEquals(View.GONE, home.findViewById(R.id.btn_again).getVisibility());
        assertNull(server.last("POST", "/ja/v1/boss/waimai/autosync"));
    }
}
