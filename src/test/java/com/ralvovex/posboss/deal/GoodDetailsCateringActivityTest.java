/*
 * Covers the dish editor reached from the goods list after login(2, 0), plus two screens it opens.
 * The first test clears the name to see the save refused. It then feeds results for online prices,
 * packing charges and cooking methods back into the editor, saves, and checks the PUT body field
 * by field and the return to the list. The second test builds the cooking methods screen alone,
 * removes the first method and one tag of the second, and checks the saved result. The third opens
 * the online price screen with both account binding fields at 0 and saves it without any price.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.model.DoInfo;
import com.ralvovex.posboss.deal.view.DoListActivity;
import com.ralvovex.posboss.deal.view.GoodDetailsCateringActivity;
import com.ralvovex.posboss.deal.view.GoodsCategoryActivity;
import com.ralvovex.posboss.deal.view.NetPriceActivity;
import com.ralvovex.posboss.deal.view.PackingChargesActivity;
import com.ralvovex.posboss.deal.view.adapter.DealListItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** B4: a restaurant edits a dish from the goods list: online prices, packing fee and cooking methods, then back to the list. */
public class GoodDetailsCateringActivityTest extends ServerTest {

    @Test
    public void editsADishWithItsExtras() throws Exception {
        login(2, 0);
        server.answer("GET", "/ja/v1/boss/commodity/category/list", GoodsCategoryActivityTest.CATEGORIES);
        server.answer("GET", "/ja/v1/boss/commodity/list", GoodsCategoryActivityTest.DEALS);
        server.answer("PUT", "/ja/v1/boss/commodity/property/1", "{\"statusCode\":0,\"data\":{\"id\":1}}");
        // the list fetches the saved dish again
        server.answer("GET", "/ja/v1/boss/commodity/detail/1", "{\"statusCode\":0,\"data\":{\"id\":1,\"name\":\"冰可乐\"}}");
        GoodsCategoryActivity goods = Screens.goodsList();
        RecyclerView list = Screens.list(Screens.root(goods), DealListItemAdapter.class);
        Screens.click(Screens.row(list, 0));
        GoodDetailsCateringActivity editor = Screens.next(goods, GoodDetailsCateringActivity.class);
        // The editor opens filled from the first row of the goods fixture.
        assertEquals("可乐", ((ItemEditView) editor.findViewById(R.id.add_good_name)).getValue());

        Screens.type(editor, R.id.add_good_name, "");
        Screens.withText(Screens.root(editor), "保存").performClick();
        assertEquals("请输入商品名字", ShadowToast.getTextOfLatestToast());
        // An empty name stops the save before any request: the toast asks for a name and no PUT is
        // recorded.
        assertNull(server.last("PUT", "/ja/v1/boss/commodity/property/1"));
        Screens.type(editor, R.id.add_good_name, "冰可乐");

        // online prices: the screen gets both specs and gives them back with their online prices
        editor.findViewById(R.id.add_good_net_price).performClick();
        Intent netPrice = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(NetPriceActivity.class.getName(), netPrice.getComponent().getClassName());
        DealInfo online = (DealInfo) netPrice.getSerializableExtra("net_price");
        // Setting net_on and one net price per spec on the handed-over object, then returning it,
        // is what the later PUT body must reflect.
        assertEquals(2, online.specs.size());
        online.net_on = true;
        online.specs.get(0).net_price = "1.80";
        online.specs.get(1).net_price = "28.00";
        Screens.answer(editor, 8, new Intent().putExtra("net_price", online));

        Screens.click(editor, R.id.add_good_package);
        assertEquals(PackingChargesActivity.class.getName(), Screens.answer(editor, 32785, new Intent()
                .putExtra("PackingChargesSum", "2").putExtra("PackingChargesPrice", "1.5")).getComponent().getClassName());
        // The package value is count times unit price, 2 × 1.5 = 3.0, shown with one decimal.
        assertEquals("¥3.0", ((MyItemView) editor.findViewById(R.id.add_good_package)).getValue());

        editor.findViewById(R.id.add_good_method).performClick();
        DoInfo spicy = new DoInfo();
        spicy.modusOperandi = "辣度";
        spicy.tags = Arrays.asList("微辣", "特辣");
        ArrayList<DoInfo> methods = new ArrayList<>();
        methods.add(spicy);
        assertEquals(DoListActivity.class.getName(), Screens.answer(editor, 16,
                new Intent().putExtra("do_info_list", methods)).getComponent().getClassName());
        // The method row shows how many methods were returned, here one.
        assertEquals("1种", ((MyItemView) editor.findViewById(R.id.add_good_method)).getValue());

        Screens.withText(Screens.root(editor), "保存").performClick();
        idleUntil(() -> server.last("PUT", "/ja/v1/boss/commodity/property/1") != null);
        JsonObject sent = new JsonParser().parse(server.last("PUT", "/ja/v1/boss/commodity/property/1").body).getAsJsonObject();
        // The PUT body combines all three results: the new name, net_on, each spec's net price
        // with its unit kept, the packing count and price, and each method's tags.
        assertEquals("冰可乐", sent.get("name").getAsString());
        assertEquals(true, sent.get("net_on").getAsBoolean());
        JsonArray specs = sent.getAsJsonArray("specs");
        assertEquals("1.80", specs.get(0).getAsJsonObject().get("net_price").getAsString());
        assertEquals("瓶", specs.get(0).getAsJsonObject().get("unit").getAsString());
        assertEquals("箱", specs.get(1).getAsJsonObject().get("unit").getAsString());
        assertEquals(2, sent.get("boxNum").getAsInt());
        assertEquals(1.5, sent.get("boxPrice").getAsDouble(), 0);
        assertEquals("特辣", sent.getAsJsonArray("moList").get(0).getAsJsonObject().getAsJsonArray("tags").get(1).getAsString());

        // back to the list that is open already
        idleUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        Intent back = shadowOf(editor).getNextStartedActivity();
        assertEquals(GoodsCategoryActivity.class.getName(), back.getComponent().getClassName());
        // Single-task launch mode returns to the list instance already open rather than stacking
        // another.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, Screens.launchMode(back));
    }

    @Test
    public void aLaterMethodKeepsItsNumberAndTagsAfterAnEarlierOneGoes() throws Exception {
        login(2, 0);
        DoInfo spicy = new DoInfo();
        spicy.modusOperandi = "辣度";
        spicy.tags = new ArrayList<>(Arrays.asList("微辣", "特辣"));
        DoInfo sweet = new DoInfo();
        sweet.modusOperandi = "甜度";
        sweet.tags = new ArrayList<>(Arrays.asList("少糖", "半糖"));
        ArrayList<DoInfo> methods = new ArrayList<>(Arrays.asList(spicy, sweet));
        // The methods screen is built directly with two methods, without going through the editor.
        DoListActivity screen = Robolectric.buildActivity(DoListActivity.class,
                new Intent().putExtra("do_info_list", methods)).setup().get();
        // The first child of the recyclerView view holds the method rows.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.recyclerView)).getChildAt(0);

        // Deleting row 0 removes the spicy method, so row 0 is now the sweet one; its edit icon is
        // tapped before its tags are touched.
        Screens.click(rows.getChildAt(0).findViewById(R.id.tv_do_del));
        Screens.click(rows.getChildAt(0).findViewById(R.id.iv_edit));
        // The remaining method's label is renumbered to 1 once the earlier one has gone.
        assertEquals("做法1", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_key_do)).getText().toString());
        ViewGroup chips = (ViewGroup) rows.getChildAt(0).findViewById(R.id.flt_tag);
        Screens.click(chips.getChildAt(0).findViewById(R.id.iv_tag_delete));
        // Deleting the first tag chip removes the first of its two tags, checked on the test's own
        // sweet object.
        assertEquals(Arrays.asList("半糖"), sweet.tags);

        Screens.withText(Screens.root(screen), "保存").performClick();
        ArrayList<?> saved = (ArrayList<?>) shadowOf(screen).getResultIntent().getSerializableExtra("do_info_list");
        // Only the sweet method comes back in the saved list.
        assertEquals(Arrays.asList(sweet), saved);
    }

    @Test
    public void savesOnlinePricesWithNetSaleOff() throws Exception {
        login(2, 0);
        server.answer("GET", "/ja/v1/boss/commodity/category/list", GoodsCategoryActivityTest.CATEGORIES);
        server.answer("GET", "/ja/v1/boss/commodity/list", GoodsCategoryActivityTest.DEALS);
        // The account answer has both binding fields at 0.
        server.answer("GET", "/ja/v1/boss/waimai/mt/account", ok("{\"binding\":0,\"elemeBinding\":0}"));
        GoodsCategoryActivity goods = Screens.goodsList();
        Screens.click(Screens.row(Screens.list(Screens.root(goods), DealListItemAdapter.class), 0));
        GoodDetailsCateringActivity editor = Screens.next(goods, GoodDetailsCateringActivity.class);

        // net sale is off, so its empty price rows are hidden and need no price
        editor.findViewById(R.id.add_good_net_price).performClick();
        Intent netPrice = shadowOf(editor).peekNextStartedActivityForResult().intent;
        NetPriceActivity prices = Robolectric.buildActivity(NetPriceActivity.class, netPrice).setup().get();
        idleUntil(() -> prices.findViewById(R.id.ll_net_price).getVisibility() == View.GONE);
        Screens.withText(Screens.root(prices), "保存").performClick();
        // Saving with no price entered still finishes the screen.
        assertTrue(prices.isFinishing());
    }
}
