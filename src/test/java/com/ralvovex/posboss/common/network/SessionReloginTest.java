/*
 * Checks that a 401 from the server triggers a silent re-login built from the stored store number,
 * phone and password. The client then either adopts the returned token or, when the login is
 * refused, opens the login screen. Each test first registers the server's answers, then runs
 * lapsedSessionOnSettingTab. That helper logs in, opens the main screen on the setting tab and
 * waits for the re-login request.
 */
package com.ralvovex.posboss.common.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A14/G5: the stored session, renewed by a silent re-login when the server answers 401. */
public class SessionReloginTest extends ServerTest {

    private static final String OVERVIEW = "/ja/v1/boss/setting/overview";
    private static final String SUPPLIERS = "/ja/v1/boss/purchase/supplier/info";

    /**
     * Set by lapsedSessionOnSettingTab and read by tab(), so the helper has to run before any tab
     * switch.
     */
    private MainActivity main;

    /** The setting tab asks for its overview, which the server refuses with 401. */
    private void lapsedSessionOnSettingTab() throws Exception {
        login(0, 0);
        server.answer("GET", OVERVIEW, 401, "{\"statusCode\":401,\"msg\":\"token过期\"}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(R.id.bar_setting);
        // Waits for the re-login rather than the 401 itself, so the checks below run only once the
        // client has reacted to the refusal.
        idleUntil(() -> server.last("POST", "/ja/v1/boss/login") != null);
        assertEquals("tk-1", server.last("GET", OVERVIEW).header("token"));
        JsonObject relogin = new JsonParser().parse(server.last("POST", "/ja/v1/boss/login").body).getAsJsonObject();
        assertEquals("80001", relogin.get("storeNo").getAsString());
        assertEquals("13800138000", relogin.get("telephone").getAsString());
        assertEquals("123456", relogin.get("password").getAsString());
    }

    private void tab(int radio) {
        ((RadioGroup) main.findViewById(R.id.rp_tab_bar)).check(radio);
        idleUntil(() -> true);
    }

    @Test
    public void lapsedTokenIsRenewedAndUsed() throws Exception {
        // Registered before the helper runs, since the re-login is sent as soon as the setting tab
        // loads.
        server.answer("POST", "/ja/v1/boss/login", "{\"statusCode\":0,\"data\":{\"token\":\"tk-2\",\"storeNo\":\"80001\"}}");
        server.answer("GET", SUPPLIERS, "{\"statusCode\":0,\"data\":{\"supplierInfo\":[3]}}");
        lapsedSessionOnSettingTab();

        // The renewed token ends up in the stored preferences as well as the session; waiting on
        // the preference gives the renewal time to land before the session is read.
        idleUntil(() -> "tk-2".equals(PreferenceHelper.getInstance().getString("token")));
        assertEquals("tk-2", UserSession.getInstance().getToken());
        assertEquals("80001", UserSession.getInstance().getStoreNo());
        // the next requests carry the renewed token
        tab(R.id.bar_stock);
        tab(R.id.bar_home);
        tab(R.id.bar_stock);
        // The last supplier request must carry the renewed tk-2 and the store number, not the
        // lapsed tk-1.
        idleUntil(() -> server.last("GET", SUPPLIERS) != null);
        assertEquals("tk-2", server.last("GET", SUPPLIERS).header("token"));
        assertEquals("80001", server.last("GET", SUPPLIERS).header("storeNo"));
    }

    @Test
    public void refusedReloginOpensLogin() throws Exception {
        server.answer("POST", "/ja/v1/boss/login", "{\"statusCode\":1,\"msg\":\"密码错误\"}");
        lapsedSessionOnSettingTab();

        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A refused re-login leaves the old token in place.
        assertEquals("tk-1", UserSession.getInstance().getToken());
    }
}
