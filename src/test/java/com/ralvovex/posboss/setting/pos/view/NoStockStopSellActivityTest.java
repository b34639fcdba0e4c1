/*
 * Checks the retail store's stop-selling screen, reached from the POS menu of a category-0 store.
 * The test server answers both the switches' load and their save. The menu's entries are checked
 * for visibility, the stop screen is opened from the intent the menu starts, and the POST body is
 * read back after the title button saves.
 */
package com.ralvovex.posboss.setting.pos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;

/** D1-15: a retail store stops selling goods out of stock at the POS and online. */
public class NoStockStopSellActivityTest extends SettingTabBase {

    @Test
    public void savesStopSellingSwitches() throws Exception {
        // The load answer sets the POS switch on and the online switch off; epCashpay is also in
        // the answer but is not checked.
        server.answer("GET", "/ja/v1/boss/setting/pos/empower/select", "{\"statusCode\":0,\"data\":"
                + "{\"epSaleForPos\":true,\"epSaleForNet\":false,\"epCashpay\":true}}");
        server.answer("POST", "/ja/v1/boss/setting/pos/zero/stock", "{\"statusCode\":0}");
        PosSettingActivity menu = posMenu(0);
        // a retail store has scales and the stock stop, no fast-food numbers or kitchen printers
        assertEquals(View.VISIBLE, menu.findViewById(R.id.item_scale).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.item_snack).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.item_kitchen).getVisibility());
        menu.findViewById(R.id.item_no_stock_stop_sell).performClick();
        NoStockStopSellActivity stop = open(NoStockStopSellActivity.class, next(menu));
        // Waiting until item_01 reads on shows the loaded answer has reached the switches, and the
        // online switch must still be off at that point.
        idleUntil(() -> switchOf(stop, R.id.item_01));
        assertFalse(switchOf(stop, R.id.item_02));

        // Turning item_02 on before saving is why the sent body carries both flags true. The
        // screen finishing marks that the save was answered.
        toggle(stop, R.id.item_02);
        clickTitleButton(stop);
        idleUntil(stop::isFinishing);
        JsonObject body = sent("POST", "/ja/v1/boss/setting/pos/zero/stock");
        assertTrue(body.get("epSaleForPos").getAsBoolean());
        assertTrue(body.get("epSaleForNet").getAsBoolean());
    }
}
