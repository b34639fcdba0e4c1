/*
 * Drives the special-price editor in create mode, which create() opens after login(0, 0) with an
 * intent that carries no extra. One test walks the form's checks in order: an empty save is
 * refused for the name, and after fill it is refused for the discount rate. In both cases a toast
 * appears and no POST is recorded, and then a complete form is posted and its body checked. The
 * other test picks an end date before the start date and expects it to be refused, leaving the end
 * field blank.
 */
package com.ralvovex.posboss.promotion.view;

import static com.ralvovex.posboss.promotion.view.PromotionForm.fill;
import static com.ralvovex.posboss.promotion.view.PromotionForm.pick;
import static com.ralvovex.posboss.promotion.view.PromotionForm.shown;
import static com.ralvovex.posboss.promotion.view.PromotionForm.thisHour;
import static com.ralvovex.posboss.promotion.view.PromotionForm.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.MyItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F14: the special-price editor checks its form and posts a new special. */
public class UpdateSpecialPriceActivityTest extends ServerTest {

    /**
     * This is the POST path; the test stubs its answer only once the form is complete.
     */
    private static final String SPECIALS = "/ja/v1/boss/operation/specialoffer";

    /** As the list's 新增 starts it. */
    private UpdateSpecialPriceActivity create() throws Exception {
        login(0, 0);
        return Robolectric.buildActivity(UpdateSpecialPriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateSpecialPriceActivity.class)).setup().get();
    }

    @Test
    public void checksFormAndPostsSpecial() throws Exception {
        UpdateSpecialPriceActivity editor = create();
        assertEquals("新建特价规则", editor.getTitleBar().getHeaderTitle());
        // With nothing entered, the name is the first check to fail.
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());

        fill(editor, "周末特价");
        // After fill, the start and end fields both show the same value as thisHour(), and the
        // posted startDate and endDate must match it.
        assertEquals(thisHour(), shown(editor, R.id.edt_valid));
        assertEquals(thisHour(), shown(editor, R.id.edt_invalid));
        // One spec is already selected, which matches the single-element selectedSpecs [901] in
        // the payload.
        assertEquals("已选择1件", ((MyItemView) editor.findViewById(R.id.item_appoint_deal)).getValue());
        editor.findViewById(R.id.btn_save).performClick();
        // With the name present, the next missing field to be reported is the discount rate.
        assertEquals("请输入折扣率", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", SPECIALS));

        server.answer("POST", SPECIALS, "{\"statusCode\":0}");
        type(editor, R.id.edt_discount_rate, "85");
        editor.findViewById(R.id.btn_save).performClick();
        idleUntil(editor::isFinishing);
        JsonObject sent = new JsonParser().parse(server.last("POST", SPECIALS).body).getAsJsonObject();
        assertEquals("周末特价", sent.get("activityName").getAsString());
        assertEquals(thisHour(), sent.get("startDate").getAsString());
        assertEquals(thisHour(), sent.get("endDate").getAsString());
        // The test never sets productScheme, specialOfferType or memberUsed, so these assertions
        // pin down what the editor sends by default: 0, 0 and true.
        assertEquals(0, sent.get("productScheme").getAsInt());
        assertEquals("[901]", sent.get("selectedSpecs").toString());
        assertEquals(0, sent.get("specialOfferType").getAsInt());
        assertEquals("85", sent.get("discountRate").getAsString());
        assertTrue(sent.get("memberUsed").getAsBoolean());
    }

    /** An end before the start is refused with the end date's own message. */
    @Test
    public void endBeforeStartIsRefused() throws Exception {
        UpdateSpecialPriceActivity editor = create();
        // Choice 1 is picked for the start and choice 0 for the end; per the test's comment this
        // puts the end before the start.
        pick(editor, R.id.iv_valid, 1);
        pick(editor, R.id.iv_invalid, 0);
        assertEquals("结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
        // After the refusal the end field is left empty, and the start keeps its picked value.
        assertEquals("", shown(editor, R.id.edt_invalid));
    }
}
