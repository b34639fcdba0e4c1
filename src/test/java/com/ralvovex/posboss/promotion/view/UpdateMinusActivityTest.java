/*
 * Drives the full-reduction editor against the fake server that ServerTest provides, with both
 * tests starting from login(0, 0). One test opens the editor with no id, checks that a save
 * without a condition is refused locally before any POST, then checks that a complete form is
 * posted with the entered fields. The other stubs a GET for rule 81 and waits until it is bound
 * into the form. It then edits one amount and checks that the PUT body keeps the fields that were
 * not touched. Every server answer is stubbed before the click that sends the request, and
 * idleUntil waits out the asynchronous work.
 */
package com.ralvovex.posboss.promotion.view;

import static com.ralvovex.posboss.promotion.view.PromotionForm.fill;
import static com.ralvovex.posboss.promotion.view.PromotionForm.shown;
import static com.ralvovex.posboss.promotion.view.PromotionForm.thisHour;
import static com.ralvovex.posboss.promotion.view.PromotionForm.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F16: the full-reduction editor posts a new rule and updates a loaded one. */
public class UpdateMinusActivityTest extends ServerTest {

    /**
     * Both tests key their stubs on this path; the edit test appends "/81" for its GET and PUT.
     */
    private static final String REDUCES = "/ja/v1/boss/operation/fullreducedrule";

    @Test
    public void postsNewReduction() throws Exception {
        login(0, 0);
        // The intent has no minus_id extra, so the editor opens in create mode, as the "新建" title
        // and the hidden rv_deal_plan confirm.
        UpdateMinusActivity editor = Robolectric.buildActivity(UpdateMinusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateMinusActivity.class)).setup().get();
        assertEquals("新建满减规则", editor.getTitleBar().getHeaderTitle());
        assertEquals(View.GONE, editor.findViewById(R.id.rv_deal_plan).getVisibility());
        // Only the name and the price are entered, yet the payload checked below also holds
        // startDate equal to thisHour() and selectedSpecs [901].
        fill(editor, "满百减十");
        type(editor, R.id.edt_buy_price, "10");
        // The price is set but edt_buy_condition is empty, so the save must stop at the condition
        // check: a toast appears and the server records no POST.
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入满减条件", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", REDUCES));

        server.answer("POST", REDUCES, "{\"statusCode\":0}");
        ((TextView) editor.findViewById(R.id.edt_buy_condition)).setText("100");
        editor.findViewById(R.id.btn_save).performClick();
        // The editor finishes once the save is done, so waiting on isFinishing guarantees the POST
        // has been recorded before it is read.
        idleUntil(editor::isFinishing);
        JsonObject sent = new JsonParser().parse(server.last("POST", REDUCES).body).getAsJsonObject();
        assertEquals("满百减十", sent.get("activityName").getAsString());
        assertEquals(thisHour(), sent.get("startDate").getAsString());
        // toString on the JsonElement gives compact JSON, so this matches an array holding exactly
        // the one spec 901.
        assertEquals("[901]", sent.get("selectedSpecs").toString());
        assertEquals("100", sent.get("matchAmount").getAsString());
        assertEquals("10", sent.get("fullReducedAmount").getAsString());
    }

    @Test
    public void updatesLoadedReduction() throws Exception {
        login(0, 0);
        // The stubbed rule uses productScheme 1 with categories [3,4] named "饮料,零食" and has
        // netstoreUsed false; the PUT assertions below check that these survive the edit.
        server.answer("GET", REDUCES + "/81", "{\"statusCode\":0,\"data\":{\"id\":81,\"activityName\":\"满百减十\","
                + "\"memberUsed\":true,\"storeUsed\":true,\"netstoreUsed\":false,\"startDate\":\"2026-01-01 08:00\","
                + "\"endDate\":\"2026-03-01 08:00\",\"productScheme\":1,\"selectedCategory\":[3,4],\"categoryName\":\"饮料,零食\","
                + "\"matchAmount\":\"100\",\"fullReducedAmount\":\"10\"}}");
        server.answer("PUT", REDUCES + "/81", "{\"statusCode\":0}");
        UpdateMinusActivity editor = Robolectric.buildActivity(UpdateMinusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateMinusActivity.class).putExtra("minus_id", 81)).setup().get();
        // The price field showing the stubbed "10" proves the GET answer has been bound into the
        // form.
        idleUntil(() -> "10".equals(shown(editor, R.id.edt_buy_price)));
        assertEquals("编辑满减规则", editor.getTitleBar().getHeaderTitle());
        assertEquals("100", ((TextView) editor.findViewById(R.id.edt_buy_condition)).getText().toString());
        assertEquals("饮料,零食", ((com.ralvovex.posboss.common.view.MyItemView) editor.findViewById(R.id.item_appoint_deal)).getValue());

        type(editor, R.id.edt_buy_price, "15");
        // In edit mode saving goes through btn_update, which sends a PUT to /81 instead of a POST.
        editor.findViewById(R.id.btn_update).performClick();
        idleUntil(editor::isFinishing);
        JsonObject sent = new JsonParser().parse(server.last("PUT", REDUCES + "/81").body).getAsJsonObject();
        assertEquals("15", sent.get("fullReducedAmount").getAsString());
        // None of these fields were touched in the form, so each must equal the value that was
        // loaded.
        assertEquals(1, sent.get("productScheme").getAsInt());
        assertEquals("[3,4]", sent.get("selectedCategory").toString());
        assertEquals(false, sent.get("netstoreUsed").getAsBoolean());
    }
}
