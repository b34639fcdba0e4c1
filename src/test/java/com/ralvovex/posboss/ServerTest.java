package com.ralvovex.posboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ralvovex.posboss.common.activity.ActivityStack;
import com.ralvovex.posboss.common.db.database.DaoManager;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.common.utils.DesUtils;
import com.ralvovex.posboss.core.FragmentCache;
import com.ralvovex.posboss.hyb.pay.PayFlowManager;
import com.ralvovex.posboss.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against the server stand-in, which the app reaches through its
 * own server setting; every test starts logged out, with the permissions that the app asks for
 * already granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /** The start of a successful answer, for the tests that close it themselves. */
    protected static final String OK = "{\"statusCode\":0,\"data\":";

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // what a new process starts without: ButterKnife's click debouncer re-enables itself
        // through a posted runnable that a finished test may leave unrun
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        FragmentCache.clearGoodsCategoryFragments();
        FragmentCache.clearOperationFragments();
        FragmentCache.clearContactsFragments();
        FragmentCache.clearAccountsReceivableDetailFragments();
        ActivityStack.getInstance().clear();
        PayFlowManager.clear();
        // the local purchase cart (greenDAO) is opened once a process and kept in singletons,
        // while each test has a new application and database file; so is the event bus, to
        // which the screens of an earlier test stay subscribed
        for (Class<?> c : new Class<?>[]{DaoManager.class, DealOperator.class, RxBus.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        server = new ShopServer().start();
        PreferenceHelper.getInstance().putString("http", server.url());
        UserSession.getInstance().logout();
        RetrofitClient.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        server.shutdown();
    }

    /**
     * Leaves the session as LoginActivity does after a login of store 80001 by 13800138000 with
     * the password 123456 and the supplier info that selects stockType.
     */
    protected static void login(int storeCategory, int stockType) throws Exception {
        UserSession.getInstance().saveLastLogin("80001", "13800138000");
        UserSession.getInstance().saveLoginInfo(storeCategory, "tk-1", "80001", DesUtils.encrypt("123456"),
                "2026-01-05", true);
        RetrofitClient.reset();
        UserSession.getInstance().setStoreStockType(stockType);
    }

    /** Requests are answered on io threads: idles the main looper until the condition holds. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A successful answer carrying this data. */
    protected static String ok(String data) {
        return "{\"statusCode\":0,\"msg\":\"成功\",\"data\":" + data + "}";
    }

    /** A successful answer carrying this list as the only page of two items. */
    protected static String page(String list) {
        return ok("{\"count\":2,\"hasNext\":false,\"currPage\":1,\"total\":2,\"totalpage\":1,\"data\":" + list + "}");
    }

    /** The JSON body of the last request to METHOD /path. */
    protected JsonObject sent(String method, String path) {
        return new JsonParser().parse(server.last(method, path).body).getAsJsonObject();
    }

    /** The next screen the activity started, after the main looper has run. */
    protected static Intent next(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the next screen the activity started, which must be this one, with its Intent. */
    protected static <T extends Activity> T nextScreen(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap: the click, then the main looper runs what it posted (ButterKnife re-enables clicks so). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row (or the view itself) that holds a shown text view with this text. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The list row (RecyclerView item) holding this view. */
    protected static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The shown text view with this text, or null. */
    protected static TextView find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a shown view carries exactly this text. */
    protected static boolean hasText(View view, String text) {
        return find(view, text) != null;
    }

    /** The shown view whose text is exactly this. */
    protected static View withText(View view, String text) {
        View found = find(view, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** The shown view of the activity whose text is exactly this. */
    protected static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The texts of the shown text views under a view, in layout order, joined by '|'. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out, '|');
        return out.toString();
    }

    /** Every shown TextView's text under the view, one a line. */
    protected static String lines(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out, '\n');
        return out.toString();
    }

    /** Every shown TextView's text of the activity, one a line. */
    protected static String lines(Activity activity) {
        return lines(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out, char end) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(end);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out, end);
        }
    }
}
