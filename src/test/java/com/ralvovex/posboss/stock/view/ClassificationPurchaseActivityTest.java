/*
 * Drives the category purchase screen against canned server answers and checks each sort tap,
 * category pick and filter by the exact query the product list sends. The screen is opened through
 * the deep link router from a plain caller activity. waitQuery and lastQuery read the last GET to
 * the product path, so they only work once the screen field is set and an answer for that path is
 * registered. The final tap on a product checks that the comparison screen receives that product
 * as a serialized HotGoods.
 */
package com.ralvovex.posboss.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.DeepLinkRouter;
import com.ralvovex.posboss.stock.model.HotGoods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** E8: category purchase from the stock home's link: category tree, sort tabs, brand and bought filters. */
@Config(qualifiers = "w400dp-h1600dp")
public class ClassificationPurchaseActivityTest extends CartServerTest {

    private static final String OK = ProviderHomeActivityTest.OK;
    private static final String PATH = "/ja/v1/boss/purchase/catogory/product";

    /**
     * Reads the query of the most recent GET on the product path; with no such request yet, the
     * lookup gives null and reading its query fails, so it is only called after the screen has
     * loaded.
     */
    private String lastQuery() {
        return server.last("GET", PATH).query;
    }

    private ClassificationPurchaseActivity screen;

    /** Waits until the list asked with this query and has its answer (a tap while loading is dropped). */
    private void waitQuery(String query) {
        // Both halves are needed: the query can match while its answer is still pending, and the
        // flag alone could pass on the previous load.
        idleUntil(() -> query.equals(lastQuery()) && !screen.isLoading);
    }

    /** A tap on the tree's row showing this text. */
    private static void pick(ExpandableListView tree, String text) {
        View item = row(tree, text);
        // performItemClick expects the flat position, so group rows and child rows both go through
        // the list's own click handling.
        int position = tree.getPositionForView(item);
        tree.performItemClick(item, position, tree.getItemIdAtPosition(position));
        // The true condition just lets the main looper run, so the click's work finishes before
        // the caller goes on.
        idleUntil(() -> true);
    }

    @Test
    public void listsACategorySortsAndFilters() throws Exception {
        login(2, 0);
        server.answer("GET", "/ja/v1/boss/purchase/category/tree", OK + "[{\"id\":1,\"name\":\"饮料\",\"children\":"
                + "[{\"id\":11,\"name\":\"碳酸饮料\"},{\"id\":12,\"name\":\"果汁\"}]},{\"id\":2,\"name\":\"零食\",\"children\":[]}]}");
        server.answer("GET", "/ja/v1/boss/product/brands", OK + "{\"count\":2,\"data\":[{\"id\":1,\"name\":\"可口可乐\"},{\"id\":2,\"name\":\"百事\"}]}}");
        server.answer("GET", PATH, OK + "{\"count\":2,\"data\":[{\"id\":11,\"name\":\"可乐\",\"spec\":\"330ml\",\"salePriceMin\":\"2.5\"},"
                + "{\"id\":12,\"name\":\"雪碧\",\"spec\":\"330ml\",\"salePriceMin\":\"2.8\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller only records the intent the router starts; the screen is built from that
        // intent, so the link's extras are covered too.
        DeepLinkRouter.dispatch(1, caller, "purchaseCategories");
        screen = Robolectric.buildActivity(ClassificationPurchaseActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View root = screen.getWindow().getDecorView();
        // Waits for the last product and for loading to end, so the first query checked below is
        // final.
        idleUntil(() -> texts(root).contains("雪碧|") && !screen.isLoading);
        String shown = texts(root);
        assertTrue(shown, shown.contains("饮料|碳酸饮料|果汁|零食|") && shown.contains("可乐|330ml|¥2.5 起|"));
        // The first load uses category 11, the first child of the first group in the answered
        // tree, with ascending sale_stock, page 1 and 20 per page.
        assertEquals("limit=20&category_id=11&bought=false&ordering=sale_stock&page=1", lastQuery());

        // 价格 sorts by price, 销量 by sales, each way
        clickText(root, "价格");
        // A first tap on 价格 sorts ascending by sale_price; the second tap flips it to -sale_price.
        waitQuery("limit=20&category_id=11&bought=false&ordering=sale_price&page=1");
        clickText(root, "价格");
        waitQuery("limit=20&category_id=11&bought=false&ordering=-sale_price&page=1");
        clickText(root, "销量");
        // Switching to 销量 starts ascending again rather than keeping the price sort's direction.
        waitQuery("limit=20&category_id=11&bought=false&ordering=sale_stock&page=1");
        clickText(root, "销量");
        waitQuery("limit=20&category_id=11&bought=false&ordering=-sale_stock&page=1");

        // another category: a child, then a group without children
        ExpandableListView tree = (ExpandableListView) screen.findViewById(R.id.elv);
        pick(tree, "果汁");
        // Picking a child keeps the current -sale_stock ordering and only swaps category_id to 12.
        waitQuery("limit=20&category_id=12&bought=false&ordering=-sale_stock&page=1");
        pick(tree, "零食");
        // 零食 has an empty children array, so tapping the group selects it and sends its own id, 2.
        waitQuery("limit=20&category_id=2&bought=false&ordering=-sale_stock&page=1");

        // the drawer: a brand and bought only, confirmed
        clickText(root, "筛选");
        clickText(screen.findViewById(R.id.right_recycle_view), "百事");
        click(screen.findViewById(R.id.bt_buyed));
        click(screen.findViewById(R.id.btn_button_right));
        // Confirming the drawer turns bought to true and adds a brand parameter after ordering,
        // while category and ordering stay as they were.
        waitQuery("limit=20&category_id=2&bought=true&ordering=-sale_stock&brand=%E7%99%BE%E4%BA%8B&page=1");

        clickText(screen.findViewById(R.id.recyclerView), "雪碧");
        Intent compare = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailsStockActivity.class.getName(), compare.getComponent().getClassName());
        // The comparison screen gets the tapped product's id, 12, inside the hot_goods extra.
        assertEquals(12, ((HotGoods) compare.getSerializableExtra("hot_goods")).id);
    }
}
