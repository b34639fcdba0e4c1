/*
 * Exercises LoginActivity through its form against the recorded HTTP server; fill builds the
 * screen, types store number, phone and password and taps login. A successful answer must be
 * followed by the supplier-info request carrying the new token, a stored session and the main
 * screen. A refused answer shows the server's message and sends nothing more. An empty store
 * number is caught before any request, and pressing Enter on the password sends exactly one login
 * request.
 */
package com.ralvovex.posboss.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A2: logging in sends the form, stores the session and opens the main screen. */
public class LoginActivityTest extends ServerTest {

    /**
     * Returns right after the tap; the reply arrives later, so callers wait with idleUntil before
     * asserting.
     */
    private LoginActivity fill(String storeNo, String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_store_no)).setText(storeNo);
        ((EditText) login.findViewById(R.id.et_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void storesSessionAndOpensMain() {
        server.answer("POST", "/ja/v1/boss/login", "{\"statusCode\":0,\"data\":{\"token\":\"tk-1\","
                + "\"storeNo\":\"80001\",\"storeCategory\":1,\"idcardVerify\":true,\"applyTime\":\"2026-01-05\"}}");
        // Two supplier ids here; the test expects them to make the stored stock type 1.
        server.answer("GET", "/ja/v1/boss/purchase/supplier/info", "{\"statusCode\":0,\"data\":{\"supplierInfo\":[1,2]}}");
        LoginActivity login = fill("80001", "13800138000", "123456");

        // peek leaves the Intent queued so the next line can still take it.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // The login is sent as a JSON body; the user field goes out under the key 'telephone'.
        JsonObject sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/login").body).getAsJsonObject();
        assertEquals("80001", sent.get("storeNo").getAsString());
        assertEquals("13800138000", sent.get("telephone").getAsString());
        assertEquals("123456", sent.get("password").getAsString());
        // the supplier-info request already carries the new session
        assertEquals("tk-1", server.last("GET", "/ja/v1/boss/purchase/supplier/info").header("token"));
        assertEquals("storeNo=80001", server.last("GET", "/ja/v1/boss/purchase/supplier/info").query);

        assertTrue(UserSession.getInstance().isLoggedIn());
        // The token is written to preferences as well as held by UserSession.
        assertEquals("tk-1", PreferenceHelper.getInstance().getString("token"));
        assertEquals("80001", UserSession.getInstance().getLastStoreNo());
        // two supplier kinds select the agent stock screen
        assertEquals(1, UserSession.getInstance().getStoreStockType());
    }

    @Test
    public void refusedLoginShowsServerMessageAndStays() {
        server.answer("POST", "/ja/v1/boss/login", "{\"statusCode\":1,\"msg\":\"密码错误\"}");
        LoginActivity login = fill("80001", "13800138000", "654321");

        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // No supplier-info request was made, so the flow stopped at the refused login.
        assertNull(server.last("GET", "/ja/v1/boss/purchase/supplier/info"));
        assertEquals("", UserSession.getInstance().getToken());
    }

    @Test
    public void emptyStoreNumberSendsNothing() {
        fill("", "13800138000", "123456");
        idleUntil(() -> true);
        assertEquals("请输入门店编号", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/login"));
    }

    @Test
    public void enterOnThePasswordLogsInOnce() {
        server.answer("POST", "/ja/v1/boss/login", "{\"statusCode\":1,\"msg\":\"密码错误\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_store_no)).setText("80001");
        ((EditText) login.findViewById(R.id.et_user)).setText("13800138000");
        EditText password = (EditText) login.findViewById(R.id.et_password);
        password.setText("654321");
        // A full key press, down then up; the count below checks the pair triggers one login, not
        // one per event.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Counts every recorded request on the login path.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("/ja/v1/boss/login")).count());
    }
}
