/*
 * Tests the screen that compares one goods' offers across suppliers, started through
 * startFromHotGoods with goods id 11, so it requests the compare path for that id. The cart is
 * seeded first with an unticked line of supplier 7, so the test can see the cart count inside an
 * offer row and how plus treats an existing unticked line. Each sort tap is checked by the
 * ordering in the last query, and each reload is awaited before the next tap.
 */
package com.ralvovex.posboss.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.stock.model.HotGoods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** E7: price comparison of one goods across suppliers, its sort keys, add to cart. */
@Config(qualifiers = "w400dp-h1600dp")
public class GoodsDetailsStockActivityTest extends CartServerTest {

    private static final String PATH = "/ja/v1/boss/purchase/compare/price/11";

    @Test
    public void comparesSuppliersSortsAndAddsToCart() throws Exception {
        login(2, 0);
        // a line of 鲜果行 already in the cart, unticked in its cart panel
        BuyCarActivityTest.inCart(41, 7, "鲜果行", "10", "可乐", "2.5", 1);
        // The seeded line is read back, unticked and written with update, before the screen opens.
        DealTable line = DealOperator.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).queryById(7, 410);
        line.setIsSelect(false);
        DealOperator.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).update(line);

        // The two offers come from the shared goods JSON with the supplier name swapped: goods 41
        // from supplier 7 at 2.5 and goods 45 from supplier 8 at 2.6.
        server.answer("GET", PATH, ProviderHomeActivityTest.OK + "{\"count\":2,\"data\":["
                + StockTabTest.goods(41, 7, "可乐", "2.5").replace("城东批发", "鲜果行") + ","
                + StockTabTest.goods(45, 8, "可乐", "2.6").replace("城东批发", "粮油店") + "]}}");
        HotGoods cola = new HotGoods();
        cola.id = 11;
        cola.name = "可乐";
        cola.spec = "500ml";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailsStockActivity.startFromHotGoods(caller, cola);
        GoodsDetailsStockActivity compare = Robolectric.buildActivity(GoodsDetailsStockActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View screen = compare.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("粮油店|") && !compare.isLoading);
        String shown = texts(screen);
        // The 1 after 鲜果行 is the count already in the cart for that supplier's line.
        assertTrue(shown, shown.contains("可乐|产品规格：500ml|") && shown.contains("鲜果行|1|10元起送，24小时送达|"));
        // The default sort is ascending sale_price, 20 per page.
        assertEquals("limit=20&ordering=sale_price&page=1", server.last("GET", PATH).query);

        clickText(screen, "速度");
        // Each sort tap reloads; waiting on both the query and the loading flag keeps the next tap
        // from being dropped.
        idleUntil(() -> server.last("GET", PATH).query.contains("ordering=supplier_delivery_time&") && !compare.isLoading);
        clickText(screen, "速度");
        idleUntil(() -> server.last("GET", PATH).query.contains("ordering=-supplier_delivery_time&") && !compare.isLoading);
        clickText(screen, "起送费");
        idleUntil(() -> server.last("GET", PATH).query.contains("ordering=supplier_start_price&") && !compare.isLoading);
        clickText(screen, "价格");
        idleUntil(() -> server.last("GET", PATH).query.contains("ordering=sale_price&") && !compare.isLoading);
        // The rows are rebuilt by the last reload, so the test waits for them before looking up
        // rows to tap.
        idleUntil(() -> texts(screen).contains("粮油店|"));
        // + on both offers: a new line for 粮油店; the unticked line of 鲜果行 counts one more and stays unticked
        click(row(screen, "粮油店").findViewById(R.id.iv_add));
        click(row(screen, "鲜果行").findViewById(R.id.iv_add));
        // 粮油店 had nothing in the cart, so plus creates a line under supplier 8, spec 450, with
        // count 1.
        assertEquals(1, DealOperator.getInstance(compare).queryCountById(8, 450));
        assertEquals(2, DealOperator.getInstance(compare).queryCountById(7, 410));
        // 鲜果行's line grows from 1 to 2 and keeps its unticked flag.
        assertFalse(DealOperator.getInstance(compare).queryIsSelectById(7, 410));
    }
}
