/*
 * Drives the store's goods editor, GoodDetailsStoreActicity, against ServerTest's canned server.
 * The first test reaches the goods list through Screens and opens the editor from the list's
 * new-goods entry. It fills the fields and answers the category and unit pickers with prepared
 * results, then reads the JSON the editor posts. The second test opens the same editor from
 * WeightDealActivity instead. Both tests end by checking which screen the editor starts when it
 * leaves, and the launch mode the manifest gives that screen, so a manifest launchMode change
 * fails here.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.DealCategoryActivity;
import com.ralvovex.posboss.deal.view.GoodDetailsStoreActicity;
import com.ralvovex.posboss.deal.view.GoodsCategoryActivity;
import com.ralvovex.posboss.deal.view.UnitActivity;
import com.ralvovex.posboss.setting.pos.view.WeightDealActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B4: a store adds goods from the goods list with category and unit, and goes back to the one list (or to the weighed goods). */
public class GoodDetailsStoreActicityTest extends ServerTest {

    @Test
    public void addsGoodsAndReturnsToTheList() throws Exception {
        // Logging in comes first, because Screens.dealMain builds MainActivity and needs a
        // logged-in session.
        login(0, 0);
        // The category list and the first goods page must be answered before Screens.goodsList,
        // which waits until the list shows at least one row. The fixtures are
        // GoodsCategoryActivityTest's, so the rows match that test's.
        server.answer("GET", "/ja/v1/boss/commodity/category/list", GoodsCategoryActivityTest.CATEGORIES);
        server.answer("GET", "/ja/v1/boss/commodity/list", GoodsCategoryActivityTest.DEALS);
        // The add call answers with statusCode 0, and the wait below expects the success toast
        // after this answer.
        server.answer("POST", "/ja/v1/boss/commodity/add", "{\"statusCode\":0,\"data\":{\"id\":9}}");
        GoodsCategoryActivity goods = Screens.goodsList();
        // The more menu must be open before its new-goods entry can be tapped. Screens.click idles
        // the main looper after each tap.
        Screens.click(goods, R.id.tv_deallist_more);
        Screens.click(goods, R.id.tv_deallist_newly);
        // Screens.next asserts that the started Intent targets the editor and builds the editor
        // with that same Intent, so the extras the list sends reach it.
        GoodDetailsStoreActicity editor = Screens.next(goods, GoodDetailsStoreActicity.class);

        // Only a barcode is given, to test the refusal when the name is missing.
        Screens.type(editor, R.id.add_good_barcode, "690009");
        Screens.click(editor, R.id.add_good_btn_right);
        // The save is refused on the device: the toast asks for the name and no add request is
        // recorded, so this check runs before any network call.
        assertEquals("请输入商品名字", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/commodity/add"));

        Screens.type(editor, R.id.add_good_name, "橙汁");
        // The category row starts a picker for a result. Screens.answer asserts request code 9 and
        // returns category 12 as the system would.
        editor.findViewById(R.id.add_good_category).performClick();
        DealCategoryInfo category = new DealCategoryInfo();
        category.id = 12;
        category.name = "零食";
        Intent picker = Screens.answer(editor, 9, new Intent().putExtra("deal_category_info", category));
        assertEquals(DealCategoryActivity.class.getName(), picker.getComponent().getClassName());
        // The picker must get mode 3 as an int extra. A missing extra reads as the default 0, so
        // it fails too.
        assertEquals(3, picker.getIntExtra("mode", 0));
        // The unit row starts UnitActivity with request code 7. The unit of the Spec returned
        // becomes the spec's unit in the request.
        editor.findViewById(R.id.item_add_good_unit).performClick();
        DealInfo.Spec unit = new DealInfo.Spec();
        unit.unit = "瓶";
        assertEquals(UnitActivity.class.getName(),
                Screens.answer(editor, 7, new Intent().putExtra("spec", unit)).getComponent().getClassName());
        Screens.type(editor, R.id.item_add_good_sale_price, "4.5");
        Screens.type(editor, R.id.item_add_good_mount, "10");
        // The body is read only after the success toast, so the request has been recorded by then.
        Screens.click(editor, R.id.add_good_btn_right);
        idleUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));

        // The body is parsed as JSON, so the order of its fields does not matter.
        JsonObject sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/commodity/add").body).getAsJsonObject();
        assertEquals("橙汁", sent.get("name").getAsString());
        assertEquals("690009", sent.get("barcode").getAsString());
        // The category goes out as the picked id, 12, not as its name.
        assertEquals(12, sent.get("category").getAsInt());
        JsonObject spec = sent.getAsJsonArray("specs").get(0).getAsJsonObject();
        // Price and stock stay the strings as typed: "4.5" and "10", with no formatting added.
        assertEquals("4.5", spec.get("sale_price").getAsString());
        assertEquals("瓶", spec.get("unit").getAsString());
        assertEquals("10", spec.get("stock").getAsString());

        // back to the list that is open already: one instance, brought forward over the editor
        Intent back = shadowOf(editor).getNextStartedActivity();
        assertEquals(GoodsCategoryActivity.class.getName(), back.getComponent().getClassName());
        // The launch mode is read from the manifest through Screens.launchMode, not from the
        // Intent's flags.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, Screens.launchMode(back));
    }

    @Test
    public void weighedGoodsEditorReturnsToTheWeighedGoods() throws Exception {
        login(0, 0);
        // WeightDealActivity is built directly with an explicit Intent, not reached through the
        // menu, so only the goods page is answered.
        server.answer("GET", "/ja/v1/boss/commodity/list", GoodsCategoryActivityTest.DEALS);
        WeightDealActivity weighed = Robolectric.buildActivity(WeightDealActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeightDealActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) weighed.findViewById(R.id.recyclerView);
        // The list loads asynchronously. Waiting for both DEALS rows means the list request has
        // been recorded before its query is checked.
        idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        // The weighed list must ask for weighable goods only.
        assertTrue(server.last("GET", "/ja/v1/boss/commodity/list").query.contains("weighable=true"));
        // Row 1 is 雪碧, goods id 2 in DEALS.
        Screens.click(Screens.row(list, 1));
        GoodDetailsStoreActicity editor = Screens.next(weighed, GoodDetailsStoreActicity.class);

        // back to the weighed goods, reused at the top
        editor.onBackPressed();
        // The editor returns by starting WeightDealActivity again. The flag is checked on the
        // Intent, while the single-top mode comes from the manifest.
        Intent back = shadowOf(editor).getNextStartedActivity();
        assertEquals(WeightDealActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, Screens.launchMode(back));
    }
}
