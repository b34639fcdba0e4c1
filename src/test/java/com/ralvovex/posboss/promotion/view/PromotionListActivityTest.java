/*
 * Robolectric tests for the promotions overview and the list each of its rows opens. openList taps
 * an overview row and builds the list from the intent that tap started. The first test checks the
 * special-offer rows, and the create and edit intents. It then deletes one special through its
 * editor and reloads the list by driving the activity's lifecycle as when returning from an
 * editor. After that it checks the coupon and full-reduction lists and the id extra each row's tap
 * passes. The second test reloads after the last special is gone and expects no rows.
 */
package com.ralvovex.posboss.promotion.view;

import static com.ralvovex.posboss.sale.Screens.row;
import static com.ralvovex.posboss.sale.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** F13: the promotions overview and its lists by type, with a delete of a special. */
public class PromotionListActivityTest extends ServerTest {

    /**
     * The special-offer list endpoint. Appending an id gives one special's path, used for both GET
     * and DELETE.
     */
    private static final String SPECIALS = "/ja/v1/boss/operation/specialoffer";
    /**
     * Special 51 has status 2 and productScheme 0. The rows below show these as 进行中 and 活动商品数.
     */
    private static final String SPECIAL_51 = "{\"id\":51,\"activityName\":\"周末特价\",\"status\":2,\"productNum\":3,"
            + "\"productScheme\":0,\"startDate\":\"2026-01-01 08:00\",\"endDate\":\"2026-02-01 08:00\"}";
    /**
     * Special 52 has status 1 and productScheme 1, shown as 未开始 and 活动商品种类.
     */
    private static final String SPECIAL_52 = "{\"id\":52,\"activityName\":\"春节特价\",\"status\":1,\"productNum\":2,"
            + "\"productScheme\":1,\"startDate\":\"2026-02-10 08:00\",\"endDate\":\"2026-02-20 08:00\"}";

    /** Opens the list of this type the way the overview's row does. */
    private ActivityController<PromotionListActivity> openList(int rowId) {
        PromotionActivity overview = Robolectric.buildActivity(PromotionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)).setup().get();
        // The overview's title is checked on every call, before a row is tapped.
        assertEquals("商品优惠", overview.getTitleBar().getHeaderTitle());
        overview.findViewById(rowId).performClick();
        ActivityController<PromotionListActivity> list = Robolectric.buildActivity(PromotionListActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup();
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        // Waits for at least one row only; callers then wait for the exact count they expect.
        idleUntil(() -> rows.getAdapter().getItemCount() >= 1);
        return list;
    }

    private static RecyclerView rows(ActivityController<PromotionListActivity> list) {
        return list.get().findViewById(R.id.recyclerView);
    }

    /** Back from an editor: the list reloads. */
    private void comeBack(ActivityController<PromotionListActivity> list, int expectedRows) {
        // Taking the count first lets the wait require a new request, so rows left over from the
        // earlier load cannot pass it.
        int before = server.requests().size();
        // Runs the lifecycle steps an activity goes through when it is covered and then shown
        // again.
        list.pause().stop().restart().start().resume();
        idleUntil(() -> server.requests().size() > before && rows(list).getAdapter().getItemCount() == expectedRows);
    }

    @Test
    public void listsEachTypeAndDeletesSpecial() throws Exception {
        login(0, 0);
        server.answer("GET", SPECIALS, "{\"statusCode\":0,\"data\":[" + SPECIAL_51 + "," + SPECIAL_52 + "]}");
        ActivityController<PromotionListActivity> specials = openList(R.id.item_special);
        PromotionListActivity screen = specials.get();
        // openList already saw one row, but both specials must be bound before rows are read.
        idleUntil(() -> rows(specials).getAdapter().getItemCount() == 2);
        assertEquals("商品特价活动", screen.getTitleBar().getHeaderTitle());
        View first = row(rows(specials), 0);
        assertEquals("周末特价", text(first, R.id.tv_desc));
        assertEquals("进行中", text(first, R.id.tv_expire));
        assertEquals("3", text(first, R.id.tv_left_2));
        assertEquals("活动商品数", text(first, R.id.tv_coupon_name));
        // The valid-time text is the start and end dates joined by 至, followed by 有效.
        assertEquals("2026-01-01 08:00至2026-02-01 08:00有效", text(first, R.id.tv_valid_time));
        assertEquals("未开始", text(row(rows(specials), 1), R.id.tv_expire));
        assertEquals("活动商品种类", text(row(rows(specials), 1), R.id.tv_coupon_name));

        screen.findViewById(R.id.nav_bar_right_text).performClick();
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdateSpecialPriceActivity.class.getName(), create.getComponent().getClassName());
        // The create editor gets no special_id, which is what separates it from an edit.
        assertFalse(create.hasExtra("special_id"));

        // a row opens its editor, whose 删除 deletes it; the list then shows what is left
        row(rows(specials), 0).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(51, edit.getIntExtra("special_id", 0));
        // Both answers are registered before the editor is built, so its load and its delete are
        // each answered.
        server.answer("GET", SPECIALS + "/51", "{\"statusCode\":0,\"data\":" + SPECIAL_51 + "}");
        server.answer("DELETE", SPECIALS + "/51", "{\"statusCode\":0}");
        UpdateSpecialPriceActivity editor = Robolectric.buildActivity(UpdateSpecialPriceActivity.class, edit).setup().get();
        // The name field being filled marks the load as done, and only then is delete tapped.
        idleUntil(() -> "周末特价".equals(((EditText) editor.findViewById(R.id.edt_name)).getText().toString()));
        editor.findViewById(R.id.btn_delete).performClick();
        idleUntil(editor::isFinishing);
        assertNotNull(server.last("DELETE", SPECIALS + "/51"));
        // The answer is replaced before comeBack, so the reload returns only special 52.
        server.answer("GET", SPECIALS, "{\"statusCode\":0,\"data\":[" + SPECIAL_52 + "]}");
        comeBack(specials, 1);
        assertEquals("春节特价", text(row(rows(specials), 0), R.id.tv_desc));

        // coupons
        server.answer("GET", "/ja/v1/boss/operation/couponrule", "{\"statusCode\":0,\"data\":["
                + "{\"id\":61,\"couponScheme\":0,\"couponAmount\":\"5\",\"usedAmount\":\"50\",\"status\":2,\"startDate\":\"2026-01-01\",\"endDate\":\"2026-01-31\"},"
                + "{\"id\":62,\"couponScheme\":1,\"couponAmount\":\"0\",\"usedAmount\":\"30\",\"status\":3,\"startDate\":\"2025-12-01\",\"endDate\":\"2025-12-31\"}]}");
        ActivityController<PromotionListActivity> coupons = openList(R.id.item_coupon);
        idleUntil(() -> rows(coupons).getAdapter().getItemCount() == 2);
        assertEquals("发布优惠券", coupons.get().getTitleBar().getHeaderTitle());
        View coupon = row(rows(coupons), 0);
        assertEquals("满50元减", text(coupon, R.id.tv_desc));
        assertEquals("5", text(coupon, R.id.tv_left_2));
        assertEquals("满减券", text(coupon, R.id.tv_coupon_name));
        // Coupon dates are shown with dots and joined by a dash, with no times.
        assertEquals("2026.01.01-2026.01.31", text(coupon, R.id.tv_valid_time));
        assertEquals("免配送费", text(row(rows(coupons), 1), R.id.tv_left_2));
        assertEquals("配送券", text(row(rows(coupons), 1), R.id.tv_coupon_name));
        row(rows(coupons), 1).performClick();
        // A coupon row passes its id as coupon_id, and a full-reduction row passes its id as
        // minus_id.
        assertEquals(62, shadowOf(coupons.get()).getNextStartedActivity().getIntExtra("coupon_id", 0));

        // full reductions
        server.answer("GET", "/ja/v1/boss/operation/fullreducedrule", "{\"statusCode\":0,\"data\":["
                + "{\"id\":81,\"activityName\":\"满百减十\",\"status\":2,\"productNum\":4,\"startDate\":\"2026-01-01 08:00\",\"endDate\":\"2026-03-01 08:00\"},"
                + "{\"id\":82,\"activityName\":\"满二百减三十\",\"status\":3,\"productNum\":1,\"startDate\":\"2025-01-01 08:00\",\"endDate\":\"2025-03-01 08:00\"}]}");
        ActivityController<PromotionListActivity> reduces = openList(R.id.item_minus);
        idleUntil(() -> rows(reduces).getAdapter().getItemCount() == 2);
        assertEquals("商品满减活动", reduces.get().getTitleBar().getHeaderTitle());
        assertEquals("满百减十", text(row(rows(reduces), 0), R.id.tv_desc));
        // Status 3 is shown as 已过期.
        assertEquals("已过期", text(row(rows(reduces), 1), R.id.tv_expire));
        row(rows(reduces), 1).performClick();
        assertEquals(82, shadowOf(reduces.get()).getNextStartedActivity().getIntExtra("minus_id", 0));
    }

    /** Once the last special is deleted, the list comes back empty and shows no card. */
    @Test
    public void deletingLastSpecialEmptiesList() throws Exception {
        login(0, 0);
        server.answer("GET", SPECIALS, "{\"statusCode\":0,\"data\":[" + SPECIAL_51 + "]}");
        ActivityController<PromotionListActivity> specials = openList(R.id.item_special);
        // openList has already waited for at least one row, so the single special is counted at
        // once.
        assertEquals(1, rows(specials).getAdapter().getItemCount());
        server.answer("GET", SPECIALS, "{\"statusCode\":0,\"data\":[]}");
        // An empty data array must leave zero rows after the reload that comeBack forces.
        comeBack(specials, 0);
        assertTrue(rows(specials).getAdapter().getItemCount() == 0);
    }
}
