/*
 * Robolectric tests for the coupon editor. A new coupon is filled through PromotionForm, checked
 * for a missing amount, then posted; an existing one is loaded by id, edited and put. Each test
 * reads the body the editor sent from the canned server and parses it with Gson to check field by
 * field. The intent with or without coupon_id decides the mode, which the title, the visible
 * buttons and the HTTP method all reflect.
 */
package com.ralvovex.posboss.promotion.view;

import static com.ralvovex.posboss.promotion.view.PromotionForm.fill;
import static com.ralvovex.posboss.promotion.view.PromotionForm.shown;
import static com.ralvovex.posboss.promotion.view.PromotionForm.thisHour;
import static com.ralvovex.posboss.promotion.view.PromotionForm.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.MyItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F15: the coupon editor posts a new coupon and updates a loaded one. */
public class UpdateCouponActivityTest extends ServerTest {

    /**
     * POST goes to this path, while GET and PUT for one coupon append its id.
     */
    private static final String COUPONS = "/ja/v1/boss/operation/couponrule";

    @Test
    public void postsNewCoupon() throws Exception {
        login(0, 0);
        UpdateCouponActivity editor = Robolectric.buildActivity(UpdateCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateCouponActivity.class)).setup().get();
        assertEquals("新建优惠券", editor.getTitleBar().getHeaderTitle());
        fill(editor, "新客券");
        // Choosing the total-minus kind makes the amount field visible, and its empty value is
        // what the first save rejects.
        editor.findViewById(R.id.rb_total_minus).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lny_coupon_price).getVisibility());
        type(editor, R.id.edt_use_condition, "50");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入优惠金额", ShadowToast.getTextOfLatestToast());
        // The rejected save must not reach the server at all.
        assertNull(server.last("POST", COUPONS));

        // The answer is registered only now; the empty-amount check above did not need one.
        server.answer("POST", COUPONS, "{\"statusCode\":0}");
        type(editor, R.id.edt_coupon_price, "5");
        editor.findViewById(R.id.btn_save).performClick();
        idleUntil(editor::isFinishing);
        JsonObject sent = new JsonParser().parse(server.last("POST", COUPONS).body).getAsJsonObject();
        assertEquals("新客券", sent.get("activityName").getAsString());
        // The end date equals thisHour because fill confirms the picker at its starting value.
        assertEquals(thisHour(), sent.get("endDate").getAsString());
        // Only spec 901 is sent, since fill gave spec 902 a count of 0.
        assertEquals("[901]", sent.get("selectedSpecs").toString());
        // The total-minus choice is sent as couponScheme 0.
        assertEquals(0, sent.get("couponScheme").getAsInt());
        assertEquals("5", sent.get("couponAmount").getAsString());
        assertEquals("50", sent.get("usedAmount").getAsString());
    }

    @Test
    public void updatesLoadedCoupon() throws Exception {
        login(0, 0);
        // The loaded coupon has couponScheme 1 and memberUsed false, and one product with a single
        // spec, 905. The assertions below check how each of these is shown and sent back.
        server.answer("GET", COUPONS + "/62", "{\"statusCode\":0,\"data\":{\"id\":62,\"activityName\":\"免运费券\","
                + "\"memberUsed\":false,\"storeUsed\":true,\"netstoreUsed\":true,\"startDate\":\"2026-01-01 08:00\","
                + "\"endDate\":\"2026-01-31 08:00\",\"productScheme\":0,\"couponScheme\":1,\"usedAmount\":\"30\","
                + "\"selectedProducts\":[{\"id\":9,\"specs\":[{\"id\":905,\"productNumber\":1}]}]}}");
        server.answer("PUT", COUPONS + "/62", "{\"statusCode\":0}");
        UpdateCouponActivity editor = Robolectric.buildActivity(UpdateCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateCouponActivity.class).putExtra("coupon_id", 62)).setup().get();
        // The use-condition field showing 30 marks the load as finished.
        idleUntil(() -> "30".equals(shown(editor, R.id.edt_use_condition)));
        assertEquals("编辑优惠券", editor.getTitleBar().getHeaderTitle());
        assertEquals("免运费券", shown(editor, R.id.edt_name));
        assertEquals("2026-01-31 08:00", shown(editor, R.id.edt_invalid));
        assertTrue(((RadioButton) editor.findViewById(R.id.rb_delivery_minus)).isChecked());
        // With the delivery kind checked, the amount field is hidden.
        assertEquals(View.GONE, editor.findViewById(R.id.lny_coupon_price).getVisibility());
        assertFalse(((MyItemView) editor.findViewById(R.id.item_member)).getSwitch());
        // The goods item counts the one loaded spec.
        assertEquals("已选择1件", ((MyItemView) editor.findViewById(R.id.item_appoint_deal)).getValue());
        // The save button is hidden for a loaded coupon; btn_update is tapped instead.
        assertEquals(View.GONE, editor.findViewById(R.id.btn_save).getVisibility());

        type(editor, R.id.edt_use_condition, "40");
        editor.findViewById(R.id.btn_update).performClick();
        idleUntil(editor::isFinishing);
        JsonObject sent = new JsonParser().parse(server.last("PUT", COUPONS + "/62").body).getAsJsonObject();
        // The PUT body carries the id as well as the path, and it keeps the loaded scheme, member
        // switch and spec alongside the edited amount.
        assertEquals(62, sent.get("id").getAsInt());
        assertEquals("40", sent.get("usedAmount").getAsString());
        assertEquals(1, sent.get("couponScheme").getAsInt());
        assertFalse(sent.get("memberUsed").getAsBoolean());
        assertEquals("[905]", sent.get("selectedSpecs").toString());
    }
}
