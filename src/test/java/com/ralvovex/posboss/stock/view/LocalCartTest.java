/*
 * Checks that the purchase cart's counts are read back from storage per logged-in account: it
 * fills a cart, drops the cached database singletons by reflection and reopens the store screen.
 * It extends ServerTest directly, so it carries its own goods JSON and store opener instead of the
 * shared ones. The last step logs in a different account and expects its cart to be empty.
 */
package com.ralvovex.posboss.stock.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.db.database.DaoManager;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.utils.DesUtils;
import com.ralvovex.posboss.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** G4: the local purchase cart keeps each store's counts across a restart of the app. */
@Config(qualifiers = "w400dp-h1600dp")
public class LocalCartTest extends ServerTest {

    /**
     * Builds one goods entry for supplier 2 with a single spec whose id is the goods id times ten,
     * so goods 41 is spec 410 and 42 is spec 420.
     */
    private static String goods(int id, String name, String price) {
        return "{\"id\":" + id + ",\"supplierId\":2,\"supplierName\":\"城东批发\",\"name\":\"" + name + "\",\"startPrice\":\"10\","
                + "\"specs\":[{\"id\":" + (id * 10) + ",\"spec\":\"500ml\",\"unit\":\"瓶\",\"sale_price\":\"" + price
                + "\",\"stock\":\"100\",\"buyMin\":1,\"buyAdd\":1}],"
                + "\"activityData\":{\"hasSpecialOfferRule\":false,\"activityPrice\":0,\"specialLimit\":0,\"hasFullGiftRule\":false}}";
    }

    /** Supplier 2's store, opened as the stock home's supplier row opens it. */
    private ProviderHomeActivity openStore() {
        server.answer("GET", "/ja/v1/boss/purchase/supplier/detail/2", OK + "{\"supplierId\":2,\"storeName\":\"城东批发\",\"startPrice\":\"10\"}}");
        server.answer("GET", "/ja/v1/boss/commodity/category/list", OK + "[{\"id\":31,\"name\":\"饮料\"},{\"id\":32,\"name\":\"零食\"}]}");
        server.answer("GET", "/ja/v1/boss/commodity/list", OK + "{\"count\":2,\"total\":2,\"data\":["
                + goods(41, "可乐", "2.5") + "," + goods(42, "雪碧", "3") + "]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProviderHomeActivity.startProviderHome(caller, 2);
        ProviderHomeActivity store = Robolectric.buildActivity(ProviderHomeActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // row gives null until the list has drawn 雪碧, which makes it a usable wait condition.
        idleUntil(() -> row(store, "雪碧") != null);
        return store;
    }

    /** The goods row showing this name in the store's list. */
    private static View row(ProviderHomeActivity store, String name) {
        View v = find(store.findViewById(R.id.category_view), name);
        // find locates the text view and rowOf climbs to its list row, so callers can reach the
        // row's buttons.
        return v == null ? null : rowOf(v);
    }

    private static String count(ProviderHomeActivity store, String name) {
        return ((TextView) row(store, name).findViewById(R.id.tv_count)).getText().toString();
    }

    /** What a new process starts without: the cart's open database singletons. */
    private static void restart() throws Exception {
        // Clears each static field of DaoManager and DealOperator whose type is the class itself,
        // so the next getInstance builds a new one from storage; other static fields are left as
        // they are.
        for (Class<?> c : new Class<?>[]{DaoManager.class, DealOperator.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @Test
    public void countsSurviveRestartForTheirStoreOnly() throws Exception {
        login(2, 0);
        ProviderHomeActivity store = openStore();
        click(row(store, "可乐").findViewById(R.id.iv_add));
        click(row(store, "可乐").findViewById(R.id.iv_add));
        click(row(store, "可乐").findViewById(R.id.iv_add));
        click(row(store, "可乐").findViewById(R.id.iv_subtract));
        click(row(store, "雪碧").findViewById(R.id.iv_add));
        // Three adds and one subtract leave cola at 2.
        assertEquals("2", count(store, "可乐"));
        // The dot counts pieces: 2 cola plus 1 sprite give 3.
        assertEquals("3", ((TextView) store.findViewById(R.id.tv_dot)).getText().toString());

        // the app is started again: the counts come back from the cart store
        restart();
        ProviderHomeActivity again = openStore();
        assertEquals("2", count(again, "可乐"));
        assertEquals("1", count(again, "雪碧"));
        // Spec 410 under supplier 2 comes back from storage with count 2.
        assertEquals(2, DealOperator.getInstance(again).queryCountById(2, 410));

        // another store logged in on the same device starts with an empty cart
        restart();
        // The new login replaces the session before the singletons are rebuilt by the next
        // getInstance, so the counts read below are those of the other account.
        UserSession.getInstance().saveLoginInfo(2, "tk-9", "80009", DesUtils.encrypt("123456"), "2026-01-05", true);
        assertEquals(0, DealOperator.getInstance(again).queryCountById(2, 410));
        // Both by spec and by supplier, the other account's cart holds nothing.
        assertEquals(0, DealOperator.getInstance(again).queryCountBySupplierId(2));
    }
}
