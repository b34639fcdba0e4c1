/*
 * Checks that the main screen's stock tab shows NewStockFragment for stock type 0,
 * AgentStockFragment for 1 and ProviderHomeFragment for 2, on a tall 400 by 2400 dp configuration.
 * openStockTab registers the answers shared by these variants: supplier info, banner, nearby
 * activities and nearby suppliers. It then builds MainActivity, taps the stock bar and returns the
 * fragment found under TAB_STOCK. Each test registers its own extra answers first, so they are in
 * place before the tab is shown. The tests then wait for the last expected text, compare the query
 * strings the server recorded and follow taps to the Intents they start.
 */
package com.ralvovex.posboss.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.deal.view.ScanActivity;
import com.ralvovex.posboss.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** E1: the stock tab shows the market home (type 0), the agent home (1) or one supplier's store (2). */
@Config(qualifiers = "w400dp-h2400dp")
public class StockTabTest extends CartServerTest {

    /**
     * Opening of a success envelope; every answer appends its data and closes the envelope with
     * one more brace.
     */
    private static final String OK = "{\"statusCode\":0,\"data\":";

    /**
     * Set by openStockTab; taps inside the tab start their Intents on this activity, so tests read
     * started Intents from its shadow.
     */
    private MainActivity main;

    private Fragment openStockTab(int stockType, String supplierInfo) throws Exception {
        // The second argument is the stock type the tests name the fragment variant after.
        login(2, stockType);
        // supplierInfo is spliced in as a raw JSON array, e.g. '[7,8]' for the agent home or '[2]'
        // for one supplier.
        server.answer("GET", "/ja/v1/boss/purchase/supplier/info", OK + "{\"supplierInfo\":" + supplierInfo + "}}");
        server.answer("GET", "/ja/v1/boss/banner/5", OK + "[{\"id\":1,\"imgUrl\":\"b1\",\"url\":\"purchaseBuyOften\"},"
                + "{\"id\":2,\"imgUrl\":\"b2\",\"url\":\"purchaseSuppliers\"}]}");
        server.answer("GET", "/ja/v1/boss/purchase/supplier/nearlist/activity/product", OK
                + "[{\"supplierId\":9,\"supplierName\":\"果蔬批发\",\"activityName\":\"满100减10\",\"productName\":\"苹果\",\"type\":1},"
                + "{\"supplierId\":10,\"supplierName\":\"酒水批发\",\"activityName\":\"特价\",\"productName\":\"啤酒\",\"type\":2}]}");
        server.answer("GET", "/ja/v1/boss/purchase/supplier/nearlist", OK + "{\"data\":["
                + "{\"supplierId\":7,\"storeName\":\"鲜果行\",\"startPrice\":\"100\",\"deliveryTime\":\"24\",\"deliveryFee\":\"0\",\"activitys\":[]},"
                + "{\"supplierId\":8,\"storeName\":\"粮油店\",\"startPrice\":\"50\",\"deliveryTime\":\"12\",\"deliveryFee\":\"5\",\"activitys\":[]}]}}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.bar_stock));
        idleUntil(() -> true);
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_STOCK);
    }

    @Test
    public void marketHomeShowsEachSectionAndOpensSearchScanAndCart() throws Exception {
        // The market home asks for one config list per configType, 0, 1 and 2, and each is
        // answered by its own path and query.
        server.answer("GET", "/ja/v1/boss/market/configitems?configType=0", OK
                + "[{\"id\":1,\"configType\":0,\"title\":\"分类购买\",\"payloads\":[{\"imgUrl\":\"n1\",\"redirect\":\"purchaseCategories\"}]},"
                + "{\"id\":2,\"configType\":0,\"title\":\"最常购买\",\"payloads\":[{\"imgUrl\":\"n2\",\"redirect\":\"purchaseBuyOften\"}]}]}");
        server.answer("GET", "/ja/v1/boss/market/configitems?configType=1", OK
                + "[{\"id\":3,\"configType\":1,\"title\":\"春季活动\",\"payloads\":[{\"imgUrl\":\"a1\",\"redirect\":\"purchaseSuppliers\"}]},"
                + "{\"id\":4,\"configType\":1,\"title\":\"夏季活动\",\"payloads\":[{\"imgUrl\":\"a2\",\"redirect\":\"purchaseSuppliers\"}]}]}");
        server.answer("GET", "/ja/v1/boss/market/configitems?configType=2", OK
                + "[{\"id\":5,\"configType\":2,\"title\":\"农夫山泉\",\"payloads\":[{\"imgUrl\":\"r1\",\"redirect\":\"purchaseBrand:农夫山泉\"}]},"
                + "{\"id\":6,\"configType\":2,\"title\":\"康师傅\",\"payloads\":[{\"imgUrl\":\"r2\",\"redirect\":\"purchaseBrand:康师傅\"}]}]}");
        server.answer("GET", "/ja/v1/boss/purchase/supplier/hotproduct", OK + "{\"data\":["
                + "{\"id\":11,\"name\":\"可乐\",\"salePriceMin\":\"2.5\"},{\"id\":12,\"name\":\"雪碧\",\"salePriceMin\":\"2.8\"}]}}");
        NewStockFragment stock = (NewStockFragment) openStockTab(0, "[]");
        // The name of the second nearby supplier appearing means the supplier list, the last
        // section, has loaded.
        idleUntil(() -> texts(stock.getView()).contains("粮油店"));

        String shown = texts(stock.getView());
        // The whole screen text is the assertion message, so a failure shows what was rendered.
        assertTrue(shown, shown.contains("分类购买|") && shown.contains("最常购买|") && shown.contains("可乐|") && shown.contains("雪碧|"));
        assertTrue(shown, shown.contains("特价|") && shown.contains("酒水批发|"));
        assertEquals("storeNo=80001", server.last("GET", "/ja/v1/boss/purchase/supplier/nearlist/activity/product").query);
        // The query must match character for character, parameter order included: page 1 of 15,
        // authority 1, supplier type -1.
        assertEquals("limit=15&authority=1&suppllierType=-1&page=1", server.last("GET", "/ja/v1/boss/purchase/supplier/nearlist").query);

        click(stock.getView().findViewById(R.id.iv_stock_search));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDealActivity.class.getName(), search.getComponent().getClassName());
        click(stock.getView().findViewById(R.id.iv_stock_cart));
        assertEquals(BuyCarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(stock.getView().findViewById(R.id.iv_stock_scan));
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Calls the fragment's result handler directly with request code 70 and a scanned code in
        // the 'id' extra, as the scan screen would return it; the fragment answers by searching
        // for that code.
        stock.onActivityResult(70, Activity.RESULT_OK, new Intent().putExtra("id", "6901234567890"));
        Intent byCode = shadowOf(main).getNextStartedActivity();
        assertEquals(HotGoodSearchResultActivity.class.getName(), byCode.getComponent().getClassName());
        // The search icon's Intent carries supplier_id -1, the same value SearchDealActivityTest
        // starts the search with.
        assertEquals(-1, search.getIntExtra("supplier_id", 0));
        assertEquals("6901234567890", byCode.getStringExtra("keyword"));

        // navigation and supplier rows open their screens
        clickText(stock.getView(), "分类购买");
        assertEquals(ClassificationPurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        clickText(stock.getView(), "粮油店");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(ProviderHomeActivity.class.getName(), store.getComponent().getClassName());
        // The tapped row's supplierId, 8, from the nearby-supplier answer is passed on.
        assertEquals(8, store.getIntExtra("supplier_id", 0));
    }

    @Test
    public void agentHomeShowsActivitiesAndSuppliers() throws Exception {
        // Two supplier ids with stock type 1 give the agent home.
        AgentStockFragment stock = (AgentStockFragment) openStockTab(1, "[7,8]");
        idleUntil(() -> texts(stock.getView()).contains("粮油店|"));
        String shown = texts(stock.getView());
        assertTrue(shown, shown.contains("果蔬批发|") && shown.contains("鲜果行|"));
        clickText(stock.getView(), "酒水批发");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(ProviderHomeActivity.class.getName(), store.getComponent().getClassName());
        // The activity row's supplier id and its type are both forwarded: supplier 10 with type 2
        // arrives as type_id 2.
        assertEquals(10, store.getIntExtra("supplier_id", 0));
        assertEquals(2, store.getIntExtra("type_id", 0));
        click(stock.getView().findViewById(R.id.iv_stock_cart));
        assertEquals(BuyCarActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneSupplierShowsItsStore() throws Exception {
        // Store details are fetched by the supplier id in the path, 2, the only id in supplier
        // info.
        server.answer("GET", "/ja/v1/boss/purchase/supplier/detail/2", OK + "{\"supplierId\":2,\"storeName\":\"城东批发\","
                + "\"startPrice\":\"100\",\"deliveryTime\":\"24\",\"deliveryFee\":\"5\",\"activitys\":[]}}");
        server.answer("GET", "/ja/v1/boss/commodity/category/list", OK + "[{\"id\":31,\"name\":\"饮料\"},{\"id\":32,\"name\":\"零食\"}]}");
        server.answer("GET", "/ja/v1/boss/commodity/list", OK + "{\"count\":2,\"total\":2,\"data\":["
                + goods(41, 2, "可乐", "2.5") + "," + goods(42, 2, "雪碧", "2.8") + "]}}");
        ProviderHomeFragment stock = (ProviderHomeFragment) openStockTab(2, "[2]");
        idleUntil(() -> texts(stock.getView()).contains("雪碧|"));
        String shown = texts(stock.getView());
        // The header joins start price, delivery time and fee from the detail answer: 100, 24 and
        // 5 become '100元起送 | 24小时送达 | 配送费¥5'.
        assertTrue(shown, shown.contains("城东批发|") && shown.contains("100元起送 | 24小时送达 | 配送费¥5|")
                && shown.contains("饮料|") && shown.contains("零食|") && shown.contains("可乐|"));
        assertEquals("choice=0&supplierId=2", server.last("GET", "/ja/v1/boss/commodity/category/list").query);
        // Goods are asked for the first category of the category answer, 31, 20 per page, with
        // status 0.
        assertEquals("limit=20&categoryId=31&supplierId=2&page=1&status=0", server.last("GET", "/ja/v1/boss/commodity/list").query);
    }

    /** One goods of a supplier's store as the goods list sends it: one spec, no promotion. */
    static String goods(int id, int supplierId, String name, String price) {
        // The spec id is the goods id times 10, e.g. 410 for goods 41, which keeps spec ids apart
        // from goods ids in these answers.
        return "{\"id\":" + id + ",\"supplierId\":" + supplierId + ",\"supplierName\":\"城东批发\",\"name\":\"" + name
                + "\",\"startPrice\":\"10\",\"deliveryTime\":\"24\",\"deliveryFee\":\"5\",\"intro\":\"\",\"supportNegstockSale\":true,"
                + "\"specs\":[{\"id\":" + (id * 10) + ",\"spec\":\"500ml\",\"unit\":\"瓶\",\"sale_price\":\"" + price
                + "\",\"stock\":\"100\",\"buyMin\":1,\"buyAdd\":1}],"
                + "\"activityData\":{\"hasSpecialOfferRule\":false,\"activityPrice\":0,\"specialLimit\":0,\"hasFullGiftRule\":false}}";
    }
}
