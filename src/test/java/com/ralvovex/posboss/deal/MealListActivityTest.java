/*
 * Drives the set-meal screens from the goods menu. MealListActivity lists meals from a canned
 * answer, and UpdateMealActivity makes one meal and deletes another. To make a meal, the test
 * checks that save is refused without a name. It then answers the category picker and the dish
 * picker with prepared DealInfo items and checks the total the form computes. It reads the posted
 * JSON only once the screen has closed. The delete path opens the first listed meal and confirms
 * the dialog, and passes once the DELETE for that meal's id is recorded.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.DealCategoryActivity;
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.deal.view.DealSelect4Activity;
import com.ralvovex.posboss.deal.view.MealListActivity;
import com.ralvovex.posboss.deal.view.UpdateMealActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** B8: a restaurant's set meals: listed from the goods menu, one made of picked dishes (a missing name refused), one deleted. */
public class MealListActivityTest extends ServerTest {

    /**
     * Meal 31 has a category and one dish. Meal 32 has only a name and a price, so the list must
     * handle the missing fields.
     */
    private static final String MEALS = "{\"statusCode\":0,\"data\":[{\"id\":31,\"setMealName\":\"单人餐\",\"salePrice\":\"18.00\","
            + "\"categoryId\":12,\"categoryName\":\"套餐\",\"productLists\":[{\"id\":1,\"name\":\"米饭\",\"specs\":[{\"id\":101,"
            + "\"sale_price\":\"2.00\",\"productNumber\":1}]}]},{\"id\":32,\"setMealName\":\"双人餐\",\"salePrice\":\"38.00\"}]}";

    @Test
    public void makesAndDeletesMeals() throws Exception {
        login(2, 0);
        server.answer("GET", "/ja/v1/boss/operation/set/meal/list", MEALS);
        server.answer("POST", "/ja/v1/boss/operation/set/meal/add", "{\"statusCode\":0,\"data\":{}}");
        server.answer("DELETE", "/ja/v1/boss/operation/set/meal/delete/31", "{\"statusCode\":0,\"data\":{}}");
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_meal).performClick();
        MealListActivity meals = Screens.next(menu, MealListActivity.class);
        RecyclerView list = (RecyclerView) meals.findViewById(R.id.recyclerView);
        // The list fills after the request is answered, with one row for each of the two meals.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("单人餐", Screens.rowText(list, 0, R.id.tv_deal_name));
        // The price shows ¥ before the server's string, 38.00, unchanged.
        assertEquals("¥38.00", Screens.rowText(list, 1, R.id.tv_deal_price));

        // The create button is found by the text it shows, through Screens.withText.
        Screens.withText(Screens.root(meals), "新建").performClick();
        UpdateMealActivity add = Screens.next(meals, UpdateMealActivity.class);
        RecyclerView form = (RecyclerView) add.findViewById(R.id.recyclerView);
        // Screens.row lays the form out and throws if position 0 has no view holder, so this also
        // checks that the form shows a first row.
        Screens.row(form, 0);
        Screens.type(add, R.id.edt_meal_price, "30");
        add.findViewById(R.id.btn_save).performClick();
        // With a price but no name, save shows a toast and no add request is recorded.
        assertEquals("请输入套餐名称", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/operation/set/meal/add"));
        Screens.type(add, R.id.edt_meal_name, "午市套餐");
        add.findViewById(R.id.item_category).performClick();
        DealCategoryInfo category = new DealCategoryInfo();
        category.id = 12;
        category.name = "套餐";
        // The category picker is started with request code 9 and answered with category 12.
        Intent picker = Screens.answer(add, 9, new Intent().putExtra("deal_category_info", category));
        assertEquals(DealCategoryActivity.class.getName(), picker.getComponent().getClassName());
        add.findViewById(R.id.rv_add_meal).performClick();
        // DealSplitActivityTest.deal builds a DealInfo with one spec. Its sale price and
        // productNumber are then set, and productNumber is sent as that dish's count.
        DealInfo rice = DealSplitActivityTest.deal(1, "米饭", 101, "碗", "50", "0.50");
        rice.specs.get(0).sale_price = "2.00";
        rice.specs.get(0).productNumber = 2;
        DealInfo soup = DealSplitActivityTest.deal(2, "例汤", 201, "份", "20", "1.00");
        soup.specs.get(0).sale_price = "6.00";
        soup.specs.get(0).productNumber = 1;
        ArrayList<DealInfo> picked = new ArrayList<>();
        picked.add(rice);
        picked.add(soup);
        // The dish picker is started with request code 8 and answered with both dishes under
        // deal_info_list.
        picker = Screens.answer(add, 8, new Intent().putExtra("deal_info_list", picked));
        assertEquals(DealSelect4Activity.class.getName(), picker.getComponent().getClassName());
        // The dish picker must get mode 3 as an int extra. A missing extra reads as 0 and fails.
        assertEquals(3, picker.getIntExtra("mode", 0));
        // The total sums price times productNumber: 2.00 × 2 + 6.00 × 1 = 10.00, shown with two
        // decimals. It is separate from the typed price of 30.
        assertEquals("10.00", Screens.text(add, R.id.edt_meal_total_price));
        add.findViewById(R.id.btn_save).performClick();
        // the answer reaches the screen some time after the request is recorded: its loading
        // dialog closes, and the screen closes a second after that
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // idleFor moves the main looper's clock forward, so delayed tasks posted for that second
        // run. A plain idle runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(add::isFinishing);
        JsonObject sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/operation/set/meal/add").body).getAsJsonObject();
        assertEquals("午市套餐", sent.get("setMealName").getAsString());
        // salePrice is the typed 30, not the computed total of 10.00.
        assertEquals("30", sent.get("salePrice").getAsString());
        // categoryId is the picked id, 12, sent as a number.
        assertEquals(12, sent.get("categoryId").getAsInt());
        JsonArray params = sent.getAsJsonArray("paramList");
        // Each picked dish becomes its spec id as to_spec and its productNumber as count, in the
        // order picked: rice is 101 × 2 and soup is 201 × 1.
        assertEquals("[{\"to_spec\":101,\"count\":2},{\"to_spec\":201,\"count\":1}]", params.toString());

        // Row 0 is meal 31, so the delete request must carry id 31 in its path.
        Screens.click(Screens.row(list, 0));
        UpdateMealActivity edit = Screens.next(meals, UpdateMealActivity.class);
        edit.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test ends once that DELETE is recorded. The screen's state afterwards is not
        // checked.
        idleUntil(() -> server.last("DELETE", "/ja/v1/boss/operation/set/meal/delete/31") != null);
    }
}
