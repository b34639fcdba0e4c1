/*
 * Checks MainActivity's bottom tab bar. Each radio button shows the fragment under its tag, and
 * the home tab reuses the same sale fragment. The stock tab picks ProviderHomeFragment or
 * NewStockFragment from the store stock type in UserSession. Each visit to the stock tab also asks
 * the server for supplier info, which can change that type for the following visit.
 */
package com.ralvovex.posboss.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.operation.fragment.MyOperationFragment;
import com.ralvovex.posboss.sale.SaleFragment;
import com.ralvovex.posboss.setting.other.view.SettingFragment;
import com.ralvovex.posboss.stock.view.NewStockFragment;
import com.ralvovex.posboss.stock.view.ProviderHomeFragment;
import com.ralvovex.posboss.user.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A3: the four tabs switch their fragments; the stock tab follows the store's supplier info. */
public class MainActivityTest extends ServerTest {

    /**
     * Set by the test before tab() is called.
     */
    private MainActivity main;

    /**
     * Checks the radio button, lets the switch run, and asserts the fragment under the tag is
     * visible before returning it.
     */
    private Fragment tab(int radioId, String tag) {
        ((RadioGroup) main.findViewById(R.id.rp_tab_bar)).check(radioId);
        idleUntil(() -> true);
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(shown.isVisible());
        return shown;
    }

    @Test
    public void tabsSwitchFragments() {
        UserSession.getInstance().updateToken("tk-1");
        // Stock type 2 selects the supplier screen on the first stock visit.
        UserSession.getInstance().setStoreStockType(2);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> true);
        Fragment sale = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SALE);
        assertTrue(sale instanceof SaleFragment && sale.isVisible());

        Fragment provider = tab(R.id.bar_stock, MainActivity.TAB_STOCK);
        assertTrue(provider instanceof ProviderHomeFragment);
        // Switching tabs hides the sale fragment instead of removing it.
        assertFalse(sale.isVisible());
        assertTrue(tab(R.id.bar_operation, MainActivity.TAB_OPERATION) instanceof MyOperationFragment);
        assertTrue(tab(R.id.bar_setting, MainActivity.TAB_SETTING) instanceof SettingFragment);
        // The same instance comes back, so tab fragments are kept rather than recreated.
        assertTrue(tab(R.id.bar_home, MainActivity.TAB_SALE) == sale);

        // coming back to the stock tab asks for the supplier info again; no supplier now selects
        // the plain stock screen on the next visit
        server.answer("GET", "/ja/v1/boss/purchase/supplier/info", "{\"statusCode\":0,\"data\":{\"supplierInfo\":[]}}");
        // Still the supplier screen, because the stock type changes only once the reply arrives.
        assertTrue(tab(R.id.bar_stock, MainActivity.TAB_STOCK) instanceof ProviderHomeFragment);
        // An empty supplierInfo list sets the stock type to 0.
        idleUntil(() -> UserSession.getInstance().getStoreStockType() == 0);
        assertEquals("tk-1", server.last("GET", "/ja/v1/boss/purchase/supplier/info").header("token"));
        tab(R.id.bar_home, MainActivity.TAB_SALE);
        // With type 0, the next stock visit builds NewStockFragment in place of the supplier
        // screen.
        assertTrue(tab(R.id.bar_stock, MainActivity.TAB_STOCK) instanceof NewStockFragment);
        // the old stock screen goes with the switch, so one stock screen shows
        assertFalse(provider.isAdded());
    }
}
