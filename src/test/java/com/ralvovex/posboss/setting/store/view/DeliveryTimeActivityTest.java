/*
 * Edits the online store's delivery settings, starting from NetPlatformActivity, whose store-info
 * load carries the business days and time slots as JSON strings. The delivery screen lists the
 * loaded slots. A new slot is added through AddNewDeliveryTimeActivity and the days are changed in
 * BusinessActivity, and the test hands each result back itself. The save posts both lists again as
 * JSON strings.
 */
package com.ralvovex.posboss.setting.store.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.operation.netplatform.NetPlatformActivity;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import antistatic.spinnerwheel.WheelVerticalView;

/** D1-16: the online store's business days and delivery time slots are edited and saved. */
public class DeliveryTimeActivityTest extends SettingTabBase {

    @Test
    public void editsDaysAndSlotsAndSaves() throws Exception {
        login(0, 0);
        // businessDay and deliverTime are JSON arrays held inside strings, hence the doubled
        // escaping. Only two days are stored, yet the save sends seven.
        server.answer("GET", "/ja/v1/boss/setting/storeinfo", "{\"statusCode\":0,\"data\":{\"storeName\":\"好邻居\","
                + "\"businessDay\":\"[{\\\"businessDay\\\":\\\"星期一\\\",\\\"isUsed\\\":true},"
                + "{\\\"businessDay\\\":\\\"星期六\\\",\\\"isUsed\\\":false}]\","
                + "\"deliverTime\":\"[{\\\"startTime\\\":\\\"08:00\\\",\\\"endTime\\\":\\\"10:00\\\",\\\"isUsed\\\":true},"
                + "{\\\"startTime\\\":\\\"17:00\\\",\\\"endTime\\\":\\\"19:00\\\",\\\"isUsed\\\":true}]\"}}");
        server.answer("POST", "/ja/v1/boss/setting/deliver", "{\"statusCode\":0}");
        NetPlatformActivity platform = Robolectric.buildActivity(NetPlatformActivity.class).setup().get();
        // the slots go out with the loaded store info
        idleUntil(() -> "未启用".equals(((MyItemView) platform.findViewById(R.id.item_meituan)).getValue()));
        platform.findViewById(R.id.item_time).performClick();
        DeliveryTimeActivity delivery = open(DeliveryTimeActivity.class, next(platform));
        LinearLayout slots = (LinearLayout) delivery.findViewById(R.id.ll_time_group);
        assertEquals(2, slots.getChildCount());
        // Each slot item's key is its start and end times joined by a dash.
        assertEquals("17:00-19:00", ((MyItemView) slots.getChildAt(1)).getKey());

        // a new evening slot; an end before the start is refused first
        delivery.findViewById(R.id.tv_add_new_time).performClick();
        Intent add = next(delivery);
        AddNewDeliveryTimeActivity slot = open(AddNewDeliveryTimeActivity.class, add);
        TextView submit = (TextView) slot.findViewById(R.id.btn_submit_time);
        ((WheelVerticalView) slot.findViewById(R.id.start_hour)).setCurrentItem(20);
        assertEquals("确认：20:00-00:00", submit.getText().toString());
        submit.performClick();
        assertEquals("开始时间不能大于等于结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(slot.isFinishing());
        // The end wheels are reached through the end-time tab. Hour item 21 and minute item 1 give
        // 21:30, so minute item 1 reads 30.
        slot.findViewById(R.id.tv_wheel_end_time).performClick();
        ((WheelVerticalView) slot.findViewById(R.id.end_hour)).setCurrentItem(21);
        ((WheelVerticalView) slot.findViewById(R.id.end_minute)).setCurrentItem(1);
        submit.performClick();
        assertTrue(slot.isFinishing());
        // The slot's result is given to the delivery screen here, and the new slot is appended as
        // the third child.
        shadowOf(delivery).receiveResult(add, shadowOf(slot).getResultCode(), shadowOf(slot).getResultIntent());
        assertEquals("20:00-21:30", ((MyItemView) slots.getChildAt(2)).getKey());

        // Saturday comes back on, Sunday goes off
        clickText(delivery, "配送日");
        Intent days = next(delivery);
        BusinessActivity business = open(BusinessActivity.class, days);
        RecyclerView list = (RecyclerView) business.findViewById(R.id.recyclerView);
        // The days list has seven rows, with row 5 for Saturday and row 6 for Sunday, although the
        // load held only Monday and Saturday.
        assertEquals("星期六", text(row(list, 5).findViewById(R.id.tv_name)));
        // Tapping row 5's icon turns Saturday on from its stored false, and tapping row 6's icon
        // turns Sunday off.
        row(list, 5).findViewById(R.id.iv_icon).performClick();
        row(list, 6).findViewById(R.id.iv_icon).performClick();
        // The back button, not a save button, returns the days with RESULT_OK.
        business.findViewById(R.id.nav_bar_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(business).getResultCode());
        shadowOf(delivery).receiveResult(days, shadowOf(business).getResultCode(), shadowOf(business).getResultIntent());

        delivery.findViewById(R.id.btn_save).performClick();
        idleUntil(delivery::isFinishing);
        JsonObject body = sent("POST", "/ja/v1/boss/setting/deliver");
        // deliverTime is sent as a string holding a JSON array, so it is parsed again here; the
        // new slot is its third entry.
        JsonArray times = new JsonParser().parse(body.get("deliverTime").getAsString()).getAsJsonArray();
        assertEquals(3, times.size());
        assertEquals("20:00", times.get(2).getAsJsonObject().get("startTime").getAsString());
        assertEquals("21:30", times.get(2).getAsJsonObject().get("endTime").getAsString());
        JsonArray daysSent = new JsonParser().parse(body.get("businessDay").getAsString()).getAsJsonArray();
        assertEquals(7, daysSent.size());
        assertTrue(daysSent.get(5).getAsJsonObject().get("isUsed").getAsBoolean());
        assertFalse(daysSent.get(6).getAsJsonObject().get("isUsed").getAsBoolean());
        assertEquals("星期日", daysSent.get(6).getAsJsonObject().get("businessDay").getAsString());
    }
}
