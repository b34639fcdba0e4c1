/*
 * Drives the inventory query screen and the product screen it opens against a scripted server,
 * checking what each shows and which requests it sends. Answers are primed by method and path
 * before a screen starts. Screens are built with Robolectric, and idleUntil waits until the
 * expected text appears. Started Intents are taken from the shadow activity and replayed into the
 * next screen, so the row click's Intent carries the DealInfo that InventoryActivity loads its
 * movements for.
 */
package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.core.FragmentCache;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C3: inventory by category with store totals, scan lookup, and a product's in/out tabs. */
@Config(qualifiers = "w400dp-h2400dp")
public class InventoryQueryActivityTest extends ServerTest {

    /**
     * Product list path. Its answers are keyed by the full query, so the category id and page must
     * match exactly what the screen requests.
     */
    private static final String LIST = "/ja/v1/boss/commodity/list";
    private static final String MOVES = "/ja/v1/boss/warehouse/outandin/detail";

    /**
     * Builds one product JSON object with fixed price totals; only id, name and total_stock vary.
     * The totals 50 and 80 reappear in the product screen's header.
     */
    private static String goods(int id, String name, String stock) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"total_stock\":\"" + stock + "\",\"avg_purchase_price\":\"2.5\","
                + "\"total_purchase_price\":\"50\",\"total_sale_price\":\"80\",\"specs\":[{\"sale_price\":\"4\"}]}";
    }

    /**
     * Builds a whole one-row movement page, closing the object that OK leaves open. The row
     * renders as desc:count plus unit, e.g. 采购入库:5箱, and related_id shows as the order number.
     */
    private static String moves(String desc, String count, long orderNo) {
        return OK + "{\"count\":1,\"hasNext\":false,\"data\":[{\"operate_desc\":\"" + desc + "\",\"count\":\"" + count
                + "\",\"unit\":\"箱\",\"total_purchase_amount\":\"30\",\"create_time\":\"2026-12-01 10:00\","
                + "\"stockorder\":{\"related_id\":" + orderNo + "}}]}}";
    }

    @Test
    public void browsesByCategoryScansAndShowsEachMovementTab() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/commodity/summaries", OK + "{\"all_stock\":\"120\",\"all_purchase_price\":\"300.5\",\"all_sale_price\":\"480\"}}");
        server.answer("GET", "/ja/v1/boss/commodity/category/list", OK + "[{\"id\":3,\"name\":\"饮料\"},{\"id\":4,\"name\":\"零食\"}]}");
        // Category 3 is the first category returned above, and its page is what appears on start,
        // so 可乐 and 雪碧 are shown first.
        server.answer("GET", LIST + "?limit=20&ordering=total_stock&query_stock=true&categoryId=3&page=1",
                OK + "{\"count\":2,\"hasNext\":false,\"data\":[" + goods(11, "可乐", "20") + "," + goods(12, "雪碧", "15") + "]}}");
        server.answer("GET", LIST + "?limit=20&ordering=total_stock&query_stock=true&categoryId=4&page=1",
                OK + "{\"count\":2,\"hasNext\":false,\"data\":[" + goods(21, "薯片", "9") + "," + goods(22, "饼干", "7") + "]}}");
        InventoryQueryActivity query = Robolectric.buildActivity(InventoryQueryActivity.class).setup().get();
        View screen = query.getWindow().getDecorView();
        // Waits for the second row of the first category, so the summary and the first page are
        // both on screen before the asserts read it.
        idleUntil(() -> texts(screen).contains("雪碧|"));

        String shown = texts(screen);
        // The summaries fill the header: total stock, then the purchase and sale amounts, each
        // prefixed with ￥.
        assertTrue(shown, shown.contains("120|￥ 300.5|￥ 480|") && shown.contains("饮料|") && shown.contains("零食|"));
        assertTrue(shown, shown.contains("可乐|") && shown.contains("库存：20|") && shown.contains("平均成本价：¥2.5|"));
        assertEquals("choice=0&is_whole=false", server.last("GET", "/ja/v1/boss/commodity/category/list").query);

        clickText(screen, "零食");
        idleUntil(() -> texts(screen).contains("饼干|"));
        // Switching category replaces the rows rather than appending to them.
        assertTrue(!texts(screen).contains("可乐|"));

        // a scanned code that the store doesn't have shows the server's word and opens nothing
        query.findViewById(R.id.iv_qrCode).performClick();
        // The scan icon only starts ScanActivity. The code comes back through receiveResult in the
        // id extra, and the same Intent is reused for both results below.
        Intent scan = shadowOf(query).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // A statusCode of 1 is an error answer: its msg is toasted and no screen is started.
        server.answer("GET", "/ja/v1/boss/store/commodity/000", "{\"statusCode\":1,\"msg\":\"商品不存在\"}");
        shadowOf(query).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("id", "000"));
        idleUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(query).getNextStartedActivity());
        server.answer("GET", "/ja/v1/boss/store/commodity/6901", OK + goods(11, "可乐", "20") + "}");
        shadowOf(query).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("id", "6901"));
        idleUntil(() -> shadowOf(query).peekNextStartedActivity() != null);
        // The lookup by scanned code also asks for stock.
        assertEquals("query_stock=true", server.last("GET", "/ja/v1/boss/store/commodity/6901").query);
        Intent scanned = shadowOf(query).getNextStartedActivity();
        assertEquals(InventoryActivity.class.getName(), scanned.getComponent().getClassName());
        // The product found by scan is passed on as a DealInfo carrying the server's id.
        assertEquals(11, ((DealInfo) scanned.getSerializableExtra("dealInfo")).id);

        // a row opens the product with its movements: all, then stock-in, then stock-out
        clickText(screen, "饼干");
        // Clicking a row starts InventoryActivity with no extra request, carrying the row's
        // product.
        Intent row = shadowOf(query).getNextStartedActivity();
        assertEquals(22, ((DealInfo) row.getSerializableExtra("dealInfo")).id);
        // The three tabs ask the same path: with no stocktype, with stocktype=in and with
        // stocktype=out. All three are primed before the screen starts.
        server.answer("GET", MOVES + "?limit=20&productId=22&page=1", moves("采购入库", "5", 9001));
        server.answer("GET", MOVES + "?limit=20&productId=22&stocktype=in&page=1", moves("手工入库", "3", 9002));
        server.answer("GET", MOVES + "?limit=20&productId=22&stocktype=out&page=1", moves("销售出库", "2", 9003));
        InventoryActivity product = Robolectric.buildActivity(InventoryActivity.class, row).setup().get();
        // FragmentCache holds the tab fragments by index: 0 is all movements, 1 stock-in, 2
        // stock-out. The first tab loads on start.
        idleUntil(() -> FragmentCache.getOperationFragment(0).getView() != null
                && texts(FragmentCache.getOperationFragment(0).getView()).contains("采购入库:5箱|"));
        // The header shows the name and stock from the row's DealInfo, and the amounts from
        // goods().
        assertTrue(texts(product.getWindow().getDecorView()).contains("饼干|库存：7|库存金额：￥ 50|库存售额：￥ 80|"));
        assertTrue(texts(FragmentCache.getOperationFragment(0).getView()).contains("单号:9001|"));

        TabLayout tabs = (TabLayout) product.findViewById(R.id.tab_goods_category_title);
        // Tab 1 loads before it is selected, so this wait covers its first request finishing.
        idleUntil(() -> !FragmentCache.getOperationFragment(1).isLoading);
        tabs.getTabAt(1).select();
        // After tab 1 is selected, tab 2 gets a view and finishes loading before it is selected.
        idleUntil(() -> texts(FragmentCache.getOperationFragment(1).getView()).contains("手工入库:3箱|")
                && FragmentCache.getOperationFragment(2).getView() != null && !FragmentCache.getOperationFragment(2).isLoading);
        tabs.getTabAt(2).select();
        idleUntil(() -> FragmentCache.getOperationFragment(2).getView() != null
                && texts(FragmentCache.getOperationFragment(2).getView()).contains("销售出库:2箱|"));
        // The last request to the movements path is the stock-out one, issued after the other
        // tabs.
        assertEquals("limit=20&productId=22&stocktype=out&page=1", server.last("GET", MOVES).query);
    }
}
