/*
 * Covers the stock-in and stock-out order lists, which share OutStockActivity, and the
 * OutDetailActivity that each row opens. open launches the list through its own static starters,
 * so the list loads from the warehouse list path for stock-in and from the out list path for
 * stock-out. A keyword search and a scanned code both refill the list with a keyword query. A
 * row's Intent carries the order id and an isIntoOrOut flag, which the detail screen reads.
 */
package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.view.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** C5: stock-in and stock-out order records, searched by keyword or scan, and one order's detail. */
@Config(qualifiers = "w400dp-h2400dp")
public class OutStockActivityTest extends ServerTest {

    /**
     * Calls startIntoStock or startOutStock on a plain caller activity, then builds the screen
     * from the Intent that was started, so the starters' extras are exercised too.
     */
    private OutStockActivity open(boolean in) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (in) OutStockActivity.startIntoStock(caller);
        else OutStockActivity.startOutStock(caller);
        return Robolectric.buildActivity(OutStockActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds one record. The id is also the order number shown, and id % 9 gives the last digit of
     * createTime's day so each record's time differs. operateType is shown as reason text.
     */
    private static String record(int id, int type, String count) {
        return "{\"id\":" + id + ",\"operateType\":" + type + ",\"createTime\":\"2026-12-0" + (id % 9) + " 09:00\",\"productNumber\":\"" + count + "\"}";
    }

    @Test
    public void stockInRecordsSearchScanAndOpenTheOrder() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/warehouse/list", OK + "{\"count\":2,\"hasNext\":false,\"data\":["
                + record(501, 101, "4") + "," + record(502, 108, "2") + "]}}");
        OutStockActivity list = open(true);
        View screen = list.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("入库单号: 502|"));
        String shown = texts(screen);
        // operateType 101 shows as 采购入库 and 108 as 手工入库. productNumber is the item count.
        assertTrue(shown, shown.contains("入库单号: 501|") && shown.contains("入库原因: 采购入库|入库商品数: 4|")
                && shown.contains("入库原因: 手工入库|入库商品数: 2|"));
        // The abnormal stock-out report link appears only on the stock-out list.
        assertFalse(shown, shown.contains("异常出库统计"));
        assertEquals("limit=20&page=1", server.last("GET", "/ja/v1/boss/warehouse/list").query);

        ((EditText) list.findViewById(R.id.edt_keyword)).setText("可乐");
        clickText(screen, "搜索");
        // Search sends the keyword URL-encoded, ahead of limit and page. The wait also needs
        // loading to finish, so the next step starts from a settled list.
        idleUntil(() -> "keyword=%E5%8F%AF%E4%B9%90&limit=20&page=1".equals(server.last("GET", "/ja/v1/boss/warehouse/list").query) && !list.isLoading);
        ((EditText) list.findViewById(R.id.edt_keyword)).setText("");
        list.findViewById(R.id.nav_bar_right_icon).performClick();
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned code comes back in the id extra and is searched as a keyword rather than
        // opened directly.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("id", "6901"));
        idleUntil(() -> "keyword=6901&limit=20&page=1".equals(server.last("GET", "/ja/v1/boss/warehouse/list").query) && !list.isLoading);

        // The answer is primed for the path alone, so it also serves both keyword searches and the
        // rows come back each time.
        idleUntil(() -> texts(screen).contains("入库单号: 501|"));
        clickText(screen, "入库单号: 501");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(501, open.getIntExtra("id", 0));
        // isIntoOrOut is true for a stock-in order, and the detail below is titled and labelled as
        // stock-in.
        assertTrue(open.getBooleanExtra("isIntoOrOut", false));
        server.answer("GET", "/ja/v1/boss/warehouse/detail/501", OK + "{\"id\":501,\"operateType\":101,\"createTime\":\"2026-12-05 09:00\","
                + "\"supplierName\":\"鲜果行\",\"recordDesc\":\"到货\",\"operatorName\":\"店长\",\"productList\":["
                + "{\"productName\":\"苹果\",\"barcode\":\"6901\",\"purchasePrice\":\"3.5\",\"productSpec\":\"斤\",\"productCount\":\"3\",\"instantStock\":\"10\"},"
                + "{\"productName\":\"香蕉\",\"barcode\":\"6902\",\"purchasePrice\":\"2\",\"productSpec\":\"斤\",\"productCount\":\"1\",\"instantStock\":\"6\"}]}}");
        OutDetailActivity detail = Robolectric.buildActivity(OutDetailActivity.class, open).setup().get();
        View detailScreen = detail.getWindow().getDecorView();
        idleUntil(() -> texts(detailScreen).contains("香蕉|"));
        shown = texts(detailScreen);
        // The stock-in detail shows the supplier, the reason, and for each product its barcode,
        // purchase price and stock after the operation.
        assertTrue(shown, shown.contains("入库详情|") && shown.contains("入库单号|501|") && shown.contains("鲜果行|")
                && shown.contains("入库原因|采购入库|") && shown.contains("入库商品|"));
        assertTrue(shown, shown.contains("苹果|6901|") && shown.contains("进货价：¥3.5|") && shown.contains("入库后库存：10|"));
    }

    @Test
    public void stockOutRecordsShowTheirAmountsAndAbnormalReport() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/out/list", OK + "{\"count\":2,\"hasNext\":false,\"data\":["
                + record(601, 201, "5") + "," + record(602, 203, "1") + "]}}");
        OutStockActivity list = open(false);
        View screen = list.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("出库单号: 602|"));
        // operateType 201 shows as 销售出库 and 203 as 报损出库.
        assertTrue(texts(screen).contains("出库原因: 销售出库|出库商品数: 5|") && texts(screen).contains("出库原因: 报损出库|"));
        assertEquals("limit=20&page=1", server.last("GET", "/ja/v1/boss/out/list").query);

        // only stock-out has the abnormal stock-out report
        clickText(screen, "异常出库统计");
        // The report opens a web page whose URL carries the logged-in token and the store number
        // as query parameters.
        assertEquals("https://wechat.shop.example/pos_weixin_boss/#/boss/operater/unusualStockOutStatistics?token=tk-1&storeNo=80001",
                shadowOf(list).getNextStartedActivity().getStringExtra("url"));

        clickText(screen, "出库单号: 601");
        Intent open = shadowOf(list).getNextStartedActivity();
        // Stock-out rows open the detail with isIntoOrOut false, and it then loads from the out
        // detail path.
        assertFalse(open.getBooleanExtra("isIntoOrOut", true));
        // The stock-out detail carries cost, income and profit figures. Income 20 is what the
        // check below finds as ¥ 20.
        server.answer("GET", "/ja/v1/boss/out/detail/601", OK + "{\"id\":601,\"operateType\":201,\"createTime\":\"2026-12-06 09:00\","
                + "\"cost\":\"12\",\"income\":\"20\",\"grossProfit\":\"8\",\"promotionCost\":\"0\",\"exceptionalConsumption\":\"0\","
                + "\"productList\":[{\"productName\":\"可乐\",\"productCount\":\"5\",\"instantStock\":\"15\"},"
                + "{\"productName\":\"雪碧\",\"productCount\":\"2\",\"instantStock\":\"8\"}]}}");
        OutDetailActivity detail = Robolectric.buildActivity(OutDetailActivity.class, open).setup().get();
        View detailScreen = detail.getWindow().getDecorView();
        idleUntil(() -> texts(detailScreen).contains("雪碧|"));
        String shown = texts(detailScreen);
        // Each product line shows the count taken out and the stock left.
        assertTrue(shown, shown.contains("出库详情|") && shown.contains("出库原因|销售出库|") && shown.contains("¥ 20|")
                && shown.contains("出库数量：5|出库后库存：15|"));
    }
}
