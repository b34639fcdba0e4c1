package com.ralvovex.posboss;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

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
    protected static void idleUntil(BooleanSupplier done) {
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
}
