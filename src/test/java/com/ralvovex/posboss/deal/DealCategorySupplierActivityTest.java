/*
 * Covers the two-level category screen a supplier sees. Groups are listed with their children
 * expanded, and the standard group is protected. A group is added and one renamed, and both levels
 * are reordered on a sort screen opened by a long press. Each add or rename result is handed back
 * to the list so it shows the new name. Saving either sort screen without a drag posts the list as
 * shown and returns it to the caller.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.view.AddDealCategorySupplierActivity;
import com.ralvovex.posboss.deal.view.CategoryDragSortActivity;
import com.ralvovex.posboss.deal.view.DealCategorySupplierActivity;
import com.ralvovex.posboss.deal.view.DealMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** B5: a supplier's two-level categories: shown expanded, one added (an empty name refused), one renamed, groups and children sorted. */
public class DealCategorySupplierActivityTest extends ServerTest {

    /**
     * Group 11 is standard and holds children 21 and 22, while group 12 has none; the same tree
     * also answers the sort request.
     */
    private static final String CATEGORIES = "{\"statusCode\":0,\"data\":["
            + "{\"id\":11,\"name\":\"饮料\",\"is_standard\":true,\"children\":[{\"id\":21,\"name\":\"果汁\",\"parent\":11},"
            + "{\"id\":22,\"name\":\"汽水\",\"parent\":11}]},{\"id\":12,\"name\":\"零食\",\"children\":[]}]}";

    /** The row that shows this text, taken from the list as a finger finds it. */
    private static View row(Activity screen, String text) {
        // Walks up from the text to the nearest long-clickable view, taken as the row since the
        // long press is what opens sorting; a long-clickable text view is returned as it is.
        View view = Screens.withText(Screens.root(screen), text);
        while (!view.isLongClickable()) view = (View) view.getParent();
        return view;
    }

    @Test
    public void addsAndSortsCategories() throws Exception {
        login(1, 0);
        server.answer("GET", "/ja/v1/boss/product/category/list", CATEGORIES);
        server.answer("POST", "/ja/v1/boss/commodity/category/add", "{\"statusCode\":0,\"data\":{\"id\":13,\"name\":\"日用\"}}");
        server.answer("PUT", "/ja/v1/boss/commodity/category/12", "{\"statusCode\":0,\"data\":{\"id\":12,\"name\":\"休闲零食\"}}");
        server.answer("POST", "/ja/v1/boss/commodity/category/sort", CATEGORIES);
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_category).performClick();
        DealCategorySupplierActivity categories = Screens.next(menu, DealCategorySupplierActivity.class);
        // A child's name appearing shows the tree has loaded with its groups expanded.
        idleUntil(() -> Screens.withText(Screens.root(categories), "汽水") != null);
        assertTrue(Screens.withText(Screens.root(categories), "零食") != null);
        row(categories, "饮料").performClick();
        assertEquals("标准分类不能编辑", ShadowToast.getTextOfLatestToast());

        // a new top-level category; an empty name is refused first
        Screens.withText(Screens.root(categories), "新增").performClick();
        AddDealCategorySupplierActivity add = Screens.next(categories, AddDealCategorySupplierActivity.class);
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入分类名称", ShadowToast.getTextOfLatestToast());
        // The empty save sent nothing.
        assertNull(server.last("POST", "/ja/v1/boss/commodity/category/add"));
        Screens.type(add, R.id.category_name, "日用");
        add.findViewById(R.id.save_btn).performClick();
        idleUntil(add::isFinishing);
        assertEquals("日用", new JsonParser().parse(server.last("POST", "/ja/v1/boss/commodity/category/add").body)
                .getAsJsonObject().get("name").getAsString());
        // The add screen's result is handed back to the list, after which the new name must show.
        Screens.giveBack(categories, add);
        assertTrue(Screens.shown(categories, "日用") != null);

        // a group renamed
        row(categories, "零食").performClick();
        AddDealCategorySupplierActivity edit = Screens.next(categories, AddDealCategorySupplierActivity.class);
        Screens.type(edit, R.id.category_name, "休闲零食");
        Screens.withText(Screens.root(edit), "确定").performClick();
        idleUntil(edit::isFinishing);
        assertEquals("休闲零食", new JsonParser().parse(server.last("PUT", "/ja/v1/boss/commodity/category/12").body)
                .getAsJsonObject().get("name").getAsString());
        Screens.giveBack(categories, edit);
        assertTrue(Screens.shown(categories, "休闲零食") != null);

        // the groups' order saved as shown, without a drag
        row(categories, "休闲零食").performLongClick();
        CategoryDragSortActivity groups = Screens.next(categories, CategoryDragSortActivity.class);
        groups.findViewById(R.id.btn_save).performClick();
        idleUntil(groups::isFinishing);
        JsonArray sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/commodity/category/sort").body).getAsJsonArray();
        // Three groups go out in the order shown: 11 first and the renamed group second, which
        // leaves the added group last.
        assertEquals(3, sent.size());
        assertEquals(11, sent.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("休闲零食", sent.get(1).getAsJsonObject().get("name").getAsString());
        // The caller gets RESULT_OK and the full sorted group list back.
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
        assertEquals(3, ((List<DealCategoryInfo>) shadowOf(groups).getResultIntent().getSerializableExtra("category_info_list")).size());

        // a group's children, saved as shown: the whole list goes with them in place
        row(categories, "汽水").performLongClick();
        // Long-pressing a child opens the sort screen for its group's children; the started intent
        // is taken and the screen built from it here.
        Intent childIntent = shadowOf(categories).getNextStartedActivity();
        CategoryDragSortActivity children = Robolectric.buildActivity(CategoryDragSortActivity.class, childIntent).setup().get();
        children.findViewById(R.id.btn_save).performClick();
        idleUntil(children::isFinishing);
        sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/commodity/category/sort").body).getAsJsonArray();
        // Children are sent nested in the whole tree: group 0's second child is still 22, since
        // nothing was dragged.
        assertEquals(22, sent.get(0).getAsJsonObject().getAsJsonArray("children").get(1).getAsJsonObject().get("id").getAsInt());
        // Only the two children of group 11 come back to the caller.
        assertEquals(2, ((List<DealCategoryInfo>) shadowOf(children).getResultIntent()
                .getSerializableExtra("category_info_children_list")).size());
    }
}
