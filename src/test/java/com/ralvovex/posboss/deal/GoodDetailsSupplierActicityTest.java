/*
 * Drives the supplier's goods editor, GoodDetailsSupplierActicity. The first test opens the editor
 * from the goods list and fills the form. It checks that saving without a category is refused,
 * answers the supplier's category picker with a child category and answers the unit picker. It
 * then reads the posted JSON and expects the editor to finish and start a blank copy of itself.
 * The second test builds the editor alone and makes the barcode lookup answer 500. It checks the
 * error toast and that the barcode input can still take focus.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.GoodDetailsSupplierActicity;
import com.ralvovex.posboss.deal.view.GoodsCategoryActivity;
import com.ralvovex.posboss.deal.view.SelectCategorySupplierActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** B4: a supplier adds goods from the goods list with its two-level category, and goes on adding. */
public class GoodDetailsSupplierActicityTest extends ServerTest {

    @Test
    public void addsGoodsAndContinues() throws Exception {
        login(1, 0);
        // Category 11 has one child, 21. Category 12 has none.
        server.answer("GET", "/ja/v1/boss/commodity/category/list", "{\"statusCode\":0,\"data\":[{\"id\":11,\"name\":\"饮料\","
                + "\"children\":[{\"id\":21,\"name\":\"果汁\",\"parent\":11}]},{\"id\":12,\"name\":\"零食\"}]}");
        server.answer("GET", "/ja/v1/boss/commodity/list", GoodsCategoryActivityTest.DEALS);
        server.answer("POST", "/ja/v1/boss/commodity/add", "{\"statusCode\":0,\"data\":{\"id\":9}}");
        GoodsCategoryActivity goods = Screens.goodsList();
        // The regex keeps only the categoryId parameter, so the check holds whatever else the
        // query carries. With this tree the first page is asked for child 21, not for parent 11.
        assertEquals("categoryId=21", server.last("GET", "/ja/v1/boss/commodity/list").query.replaceAll(".*(categoryId=\\d+).*", "$1"));
        Screens.click(goods, R.id.tv_deallist_more);
        Screens.click(goods, R.id.tv_deallist_newly);
        GoodDetailsSupplierActicity editor = Screens.next(goods, GoodDetailsSupplierActicity.class);

        Screens.type(editor, R.id.add_good_barcode, "690010");
        Screens.type(editor, R.id.add_good_name, "橙汁");
        Screens.type(editor, R.id.item_add_good_sale_price, "4");
        Screens.type(editor, R.id.item_add_good_mount, "100");
        // Name, barcode, price and stock are filled but no category is chosen. Saving through the
        // left button is refused with a toast, and no add request is recorded.
        Screens.click(editor, R.id.add_good_btn_left);
        assertEquals("请输入商品分类", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/commodity/add"));

        editor.findViewById(R.id.add_good_category).performClick();
        DealCategoryInfo juice = new DealCategoryInfo();
        juice.id = 21;
        juice.name = "果汁";
        // The supplier editor uses its own category picker, started with request code 4096. The
        // child id 21 given back is what gets sent.
        Intent picker = Screens.answer(editor, 4096, new Intent().putExtra("deal_category_info", juice));
        assertEquals(SelectCategorySupplierActivity.class.getName(), picker.getComponent().getClassName());
        editor.findViewById(R.id.item_add_good_unit).performClick();
        DealInfo.Spec unit = new DealInfo.Spec();
        unit.unit = "箱";
        // The unit picker is started with request code 7, as in the store editor. Here its Intent
        // is not checked.
        Screens.answer(editor, 7, new Intent().putExtra("spec", unit));
        Screens.click(editor, R.id.add_good_btn_left);
        // By the time the wait checks, the toast may already be gone and the editor finishing, so
        // either condition ends the wait.
        idleUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()) || editor.isFinishing());
        JsonObject sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/commodity/add").body).getAsJsonObject();
        assertEquals("橙汁", sent.get("name").getAsString());
        // The category sent is the picked child, 21. The price keeps the typed "4" with no
        // decimals added.
        assertEquals(21, sent.get("category").getAsInt());
        JsonObject spec = sent.getAsJsonArray("specs").get(0).getAsJsonObject();
        assertEquals("4", spec.get("sale_price").getAsString());
        assertEquals("箱", spec.get("unit").getAsString());

        // "继续新增": a blank editor takes its place
        idleUntil(editor::isFinishing);
        // After the editor finishes, it starts a new copy of itself.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(GoodDetailsSupplierActicity.class.getName(), next.getComponent().getClassName());
        // The new editor has no deal_info extra, so it opens empty instead of editing the goods
        // just saved.
        assertNull(next.getSerializableExtra("deal_info"));
    }

    @Test
    public void barcodeCanBeChangedAfterAFailedLookup() throws Exception {
        login(1, 0);
        // The lookup for barcode 690010 answers status 500 with an empty object, so the lookup
        // fails.
        server.answer("GET", "/ja/v1/boss/commodity/barcod/690010", 500, "{}");
        // The editor is built with Robolectric's default Intent and no extras, so it opens with no
        // goods item.
        GoodDetailsSupplierActicity editor = Robolectric.buildActivity(GoodDetailsSupplierActicity.class).setup().get();
        ItemEditView barcode = (ItemEditView) editor.findViewById(R.id.add_good_barcode);
        // The barcode is set while its input has focus. The failure is waited for only after focus
        // moves to the name field.
        barcode.input.requestFocus();
        barcode.setValue("690010");
        ((ItemEditView) editor.findViewById(R.id.add_good_name)).input.requestFocus();
        idleUntil(() -> "连接服务器失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the barcode input must still be focusable, so the code can be
        // corrected.
        assertTrue(barcode.input.isFocusable());
    }
}
