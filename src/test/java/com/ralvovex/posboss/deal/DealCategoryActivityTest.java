/*
 * Covers the flat category list in two roles. Opened from the goods menu, it lists categories
 * fetched with choice=0 and refuses to edit the standard one. In that role it also adds, renames
 * and deletes categories through the server. Started directly with a mode, it is a picker: mode 3
 * marks one category by id and returns the one tapped. Mode 2 marks a list of categories and
 * returns that list together with the newly ticked ones.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.view.AddDealCategoryActivity;
import com.ralvovex.posboss.deal.view.DealCategoryActivity;
import com.ralvovex.posboss.deal.view.DealMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** B6: flat categories managed from the goods menu (add, rename, delete), and the category picker in modes 3 and 2. */
public class DealCategoryActivityTest extends ServerTest {

    /**
     * Ids 11, 12 and 13 in that order, so row 0 is 11, row 1 is 12 and row 2 is 13; only 11 is
     * standard.
     */
    private static final String CATEGORIES = "{\"statusCode\":0,\"data\":[{\"id\":11,\"name\":\"饮料\",\"is_standard\":true},"
            + "{\"id\":12,\"name\":\"零食\"},{\"id\":13,\"name\":\"日用\"}]}";

    /**
     * Waits until the adapter holds all three categories, so rows can then be looked up by
     * position.
     */
    private static RecyclerView shown(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        return list;
    }

    /**
     * Returns the drawable resource the row's icon was created from, so a row's marked state can
     * be compared with ic_circle_selected or ic_circle_unselect.
     */
    private static int icon(RecyclerView list, int position) {
        return shadowOf(((ImageView) Screens.row(list, position).findViewById(R.id.iv_icon)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void managesCategoriesFromTheMenu() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/product/category/list", CATEGORIES);
        server.answer("POST", "/ja/v1/boss/commodity/category/add", "{\"statusCode\":0,\"data\":{\"id\":14}}");
        server.answer("PUT", "/ja/v1/boss/commodity/category/12", "{\"statusCode\":0,\"data\":{\"id\":12}}");
        server.answer("DELETE", "/ja/v1/boss/commodity/category/12", "{\"statusCode\":0,\"data\":{}}");
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_category).performClick();
        DealCategoryActivity categories = Screens.next(menu, DealCategoryActivity.class);
        RecyclerView list = shown(categories);
        // The management list asks for categories with choice=0 as its whole query.
        assertEquals("choice=0", server.last("GET", "/ja/v1/boss/product/category/list").query);
        assertEquals("零食", Screens.rowText(list, 1, R.id.tv_name));

        // Row 0 is id 11, the standard category, so tapping its name only shows a toast.
        Screens.row(list, 0).findViewById(R.id.tv_name).performClick();
        assertEquals("标准分类不能编辑", ShadowToast.getTextOfLatestToast());

        // a new one (an empty name refused first), then one renamed
        Screens.withText(Screens.root(categories), "新建").performClick();
        AddDealCategoryActivity add = Screens.next(categories, AddDealCategoryActivity.class);
        // Confirming with the input still empty is refused before any request is sent.
        add.findViewById(R.id.btn_enter).performClick();
        assertEquals("请填写分类名称", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/commodity/category/add"));
        Screens.type(add, R.id.edt_input, "生鲜");
        add.findViewById(R.id.btn_enter).performClick();
        idleUntil(add::isFinishing);
        assertEquals("生鲜", new JsonParser().parse(server.last("POST", "/ja/v1/boss/commodity/category/add").body)
                .getAsJsonObject().get("name").getAsString());
        // Row 1 still holds id 12 after the add, which is why the rename goes to category/12.
        Screens.row(list, 1).findViewById(R.id.tv_name).performClick();
        AddDealCategoryActivity edit = Screens.next(categories, AddDealCategoryActivity.class);
        Screens.type(edit, R.id.edt_input, "休闲零食");
        edit.findViewById(R.id.btn_enter).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("休闲零食", new JsonParser().parse(server.last("PUT", "/ja/v1/boss/commodity/category/12").body)
                .getAsJsonObject().get("name").getAsString());

        // The row's icon asks to delete; the confirmation dialog's positive button sends the
        // DELETE for id 12.
        Screens.row(list, 1).findViewById(R.id.iv_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.last("DELETE", "/ja/v1/boss/commodity/category/12") != null);
    }

    @Test
    public void pickerMarksTheCategoriesChosenBefore() throws Exception {
        login(2, 0);
        server.answer("GET", "/ja/v1/boss/product/category/list", CATEGORIES);

        // mode 3, as the set meal editor starts it with its category: that one is marked, a tap picks
        DealCategoryActivity single = Robolectric.buildActivity(DealCategoryActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), DealCategoryActivity.class).putExtra("mode", 3)
                .putExtra("selected_id", 12)).setup().get();
        RecyclerView list = shown(single);
        // With selected_id 12, only row 1 carries the selected icon.
        assertEquals(R.drawable.ic_circle_unselect, icon(list, 0));
        assertEquals(R.drawable.ic_circle_selected, icon(list, 1));
        // In mode 3 one tap on a name finishes the screen at once and returns the tapped category,
        // here id 13.
        Screens.row(list, 2).findViewById(R.id.tv_name).performClick();
        assertTrue(single.isFinishing());
        assertEquals(13, ((DealCategoryInfo) shadowOf(single).getResultIntent()
                .getSerializableExtra("deal_category_info")).id);

        // mode 2, as the promotion editor starts it with its list: the chosen one stays in the result
        DealCategoryInfo chosen = new DealCategoryInfo();
        chosen.id = 12;
        ArrayList<DealCategoryInfo> before = new ArrayList<>();
        before.add(chosen);
        DealCategoryActivity several = Robolectric.buildActivity(DealCategoryActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), DealCategoryActivity.class).putExtra("mode", 2)
                .putExtra("deal_category_info_list", before)).setup().get();
        list = shown(several);
        assertEquals(R.drawable.ic_circle_selected, icon(list, 1));
        // Ticking row 0 adds id 11 alongside the id 12 chosen before.
        Screens.row(list, 0).findViewById(R.id.iv_icon).performClick();
        Screens.withText(Screens.root(several), "确定").performClick();
        ArrayList<DealCategoryInfo> result = (ArrayList<DealCategoryInfo>) shadowOf(several).getResultIntent()
                .getSerializableExtra("deal_category_info_list");
        assertEquals(2, result.size());
        // The result follows list order, 11 then 12, not the order in which they were chosen.
        assertEquals(11, result.get(0).id);
        assertEquals(12, result.get(1).id);
    }
}
