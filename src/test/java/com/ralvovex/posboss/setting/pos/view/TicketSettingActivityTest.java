/*
 * Edits the receipt settings reached from the POS menu. The loaded settings fill the items, and
 * the end note is changed through ModifyPosActivity, whose result the test hands back to the
 * ticket screen. The note's position and the ad switch are then changed, and the submit button
 * posts the fields, including the loaded id and templateUrl.
 */
package com.ralvovex.posboss.setting.pos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;

/** D1-10: the receipt settings are loaded, the end note and its position edited and saved. */
public class TicketSettingActivityTest extends SettingTabBase {

    @Test
    public void editsEndnoteAndSaves() throws Exception {
        // endnotePrintPosition 0 is shown as the centre entry, and the loaded note is longer than
        // the item can show in full.
        server.answer("GET", "/ja/v1/boss/setting/pos/select", "{\"statusCode\":0,\"data\":{\"id\":5,"
                + "\"storeName\":\"好邻居\",\"endnote\":\"欢迎下次光临本店\",\"endnotePrintPosition\":0,\"orderNo\":true,"
                + "\"orderTime\":true,\"storeMember\":false,\"promotionDetails\":true,\"payDetails\":true,"
                + "\"memberInfo\":false,\"storeQrcode\":false,\"advertising\":false,\"templateUrl\":\"https://t.example/1\"}}");
        server.answer("POST", "/ja/v1/boss/setting/pos/setdocket", "{\"statusCode\":0}");
        PosSettingActivity menu = posMenu(0);
        menu.findViewById(R.id.item_ticket).performClick();
        TicketSettingActivity ticket = open(TicketSettingActivity.class, next(menu));
        MyItemView endnote = (MyItemView) ticket.findViewById(R.id.item_endnote);
        // The item shows only the first five characters of the note followed by "...", so the wait
        // compares that shortened form, while the editor receives the full text.
        idleUntil(() -> "欢迎下次光...".equals(endnote.getValue()));
        assertEquals("好邻居", ((MyItemView) ticket.findViewById(R.id.item_store_name)).getValue());
        assertEquals("居中", ((MyItemView) ticket.findViewById(R.id.item_endnote_location)).getValue());
        assertTrue(switchOf(ticket, R.id.item_order_num));

        endnote.performClick();
        Intent edit = next(ticket);
        ModifyPosActivity modify = open(ModifyPosActivity.class, edit);
        EditText input = (EditText) modify.findViewById(R.id.edt_input);
        assertEquals("欢迎下次光临本店", input.getText().toString());
        input.setText("谢谢惠顾");
        clickText(modify, "确定");
        assertTrue(modify.isFinishing());
        // The test passes the editor's result code and intent to the ticket screen itself, and the
        // shown value changes only after this call.
        shadowOf(ticket).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals("谢谢惠顾", endnote.getValue());

        ticket.findViewById(R.id.item_endnote_location).performClick();
        // Picking this entry posts endnotePrintPosition 2, where the loaded 0 was the centre one.
        pickFromPopup("居右");
        toggle(ticket, R.id.item_ad);
        ticket.findViewById(R.id.btn_submit).performClick();
        idleUntil(ticket::isFinishing);
        JsonObject body = sent("POST", "/ja/v1/boss/setting/pos/setdocket");
        assertEquals("谢谢惠顾", body.get("endnote").getAsString());
        assertEquals(2, body.get("endnotePrintPosition").getAsInt());
        assertTrue(body.get("advertising").getAsBoolean());
        // templateUrl is not edited on the screen, so it has to be carried through from the load.
        assertEquals("https://t.example/1", body.get("templateUrl").getAsString());
        assertEquals(5, body.get("id").getAsInt());
    }
}
