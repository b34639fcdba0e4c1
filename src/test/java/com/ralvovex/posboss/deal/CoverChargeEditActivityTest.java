/*
 * Opens the cover-charge screen from the goods menu, waits for the loaded price and switch, and
 * saves. An empty price is refused with a toast and sends nothing. A typed price is posted with
 * the store number and the enable state loaded earlier, after which the screen closes.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.deal.view.CoverChargeEditActivity;
import com.ralvovex.posboss.deal.view.DealMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** B16: a tea house's cover charge, shown from the goods menu and saved with a new price (an empty one refused). */
public class CoverChargeEditActivityTest extends ServerTest {

    @Test
    public void showsAndSavesTheCoverCharge() throws Exception {
        login(3, 0);
        server.answer("GET", "/ja/v1/boss/operation/tea", "{\"statusCode\":0,\"data\":{\"storeNo\":\"80001\",\"teaPrice\":\"3.00\",\"enableStatus\":1}}");
        server.answer("POST", "/ja/v1/boss/operation/tea", "{\"statusCode\":0,\"data\":{}}");
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_cover_charge).performClick();
        CoverChargeEditActivity charge = Screens.next(menu, CoverChargeEditActivity.class);
        ItemEditView price = (ItemEditView) charge.findViewById(R.id.item_cover_charge_price);
        // The price arrives from the GET answer after the screen opens, so the test waits for 3.00
        // to show before checking the switch that enableStatus 1 turns on.
        idleUntil(() -> "3.00".equals(price.getValue()));
        assertTrue(((MyItemView) charge.findViewById(R.id.item_cover_charge_enable)).getSwitch());

        Screens.type(charge, R.id.item_cover_charge_price, "");
        Screens.withText(Screens.root(charge), "保存").performClick();
        assertEquals("请输入茶位费", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/operation/tea"));
        Screens.type(charge, R.id.item_cover_charge_price, "5.5");
        Screens.withText(Screens.root(charge), "保存").performClick();
        idleUntil(charge::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/operation/tea").body).getAsJsonObject();
        assertEquals("80001", sent.get("storeNo").getAsString());
        // The price goes out exactly as typed, 5.5, not reformatted to two decimals.
        assertEquals("5.5", sent.get("teaPrice").getAsString());
        // enableStatus 1 is the loaded value, sent back unchanged since the switch was never
        // touched.
        assertEquals(1, sent.get("enableStatus").getAsInt());
    }
}
