/*
 * Robolectric tests for the sales order list, checked against canned server answers. The first
 * test enters from the operation menu and checks the default tab's request and rows. It switches
 * to two other tabs, each with its own orderType, then checks that an empty search is refused and
 * that a keyword search keeps the current tab. It ends by opening a row's web-view detail. The
 * second test routes an orderList link through DeepLinkRouter and checks that only the linked tab
 * is requested. waitQuery reads the orders field, so each test sets that field before calling it.
 */
package com.ralvovex.posboss.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.utils.DeepLinkRouter;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.stock.view.CartServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** E11: the sales orders, opened from the operation menu and from an orderList link. */
@Config(qualifiers = "w400dp-h1600dp")
public class SaleOrderActivityTest extends CartServerTest {

    /**
     * The same search endpoint the stored-value list uses; the two lists differ only in the
     * orderType they send.
     */
    private static final String PATH = "/ja/v1/boss/order/search";

    private void answerOrders() {
        // Both test lists are served these two rows. The first has orderType 0 and orderTypeStr
        // text. The second has orderType 2, orderStatusStr text and the abnormal pay flag.
        // Together they cover every label asserted on screen.
        server.answer("GET", PATH, "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"orderId\":1001,\"orderNo\":\"S1001\",\"orderType\":0,\"orderTypeStr\":\"门店订单\",\"payAmount\":\"35.50\","
                + "\"memberName\":\"李四\",\"payTime\":\"2026-12-16 09:30\",\"grossProfit\":\"8.20\"},"
                + "{\"orderId\":1002,\"orderNo\":\"N1002\",\"orderType\":2,\"orderStatusStr\":\"待配送\",\"payAmount\":\"19.00\","
                + "\"memberName\":\"王五\",\"payTime\":\"2026-12-16 10:05\",\"grossProfit\":\"4.00\","
                + "\"payAbnormalStatus\":1,\"payAbnormalText\":\"支付异常\"}]}}");
    }

    /**
     * The screen under test. It must be set before waitQuery, whose condition reads its isLoading
     * flag.
     */
    private SaleOrderActivity orders;

    /** Waits until the list asked with this query and has its answer (a tap while loading is dropped). */
    private void waitQuery(String query) {
        // Requires the latest request to match the query exactly and loading to be over, so the
        // next tap is not lost.
        idleUntil(() -> server.last("GET", PATH) != null && query.equals(server.last("GET", PATH).query) && !orders.isLoading);
    }

    @Test
    public void fromTheMenuListsSwitchesTabsSearchesAndOpensADetail() throws Exception {
        login(2, 0);
        answerOrders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.bar_operation));
        clickText(main.getWindow().getDecorView(), "销售订单");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SaleOrderActivity.class.getName(), intent.getComponent().getClassName());
        orders = Robolectric.buildActivity(SaleOrderActivity.class, intent).setup().get();
        View screen = orders.getWindow().getDecorView();
        // Entering from the menu selects the tab that sends orderType 3.
        waitQuery("limit=20&orderType=3&page=1");
        idleUntil(() -> texts(screen).contains("N1002"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("订单号：S1001|") && shown.contains("支付金额：¥35.50|") && shown.contains("毛利：¥8.20|")
                && shown.contains("门店订单|") && shown.contains("(支付异常)|") && shown.contains("待配送|"));

        // Each tab tap must be followed by a wait for its own page-1 query: tab 网络订单 sends
        // orderType 1, and 门店订单 sends orderType 0.
        clickText(screen, "网络订单");
        waitQuery("limit=20&orderType=1&page=1");
        clickText(screen, "门店订单");
        waitQuery("limit=20&orderType=0&page=1");

        // an empty search word is refused and nothing is asked
        int asked = server.requests().size();
        clickText(screen, "搜索");
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        // Runs pending work once, so any request the empty search might queue would be counted
        // before the comparison.
        idleUntil(() -> true);
        assertEquals(asked, server.requests().size());
        ((EditText) orders.findViewById(R.id.edt_keyword)).setText("李四");
        clickText(screen, "搜索");
        // The search keeps orderType 0 from the last tab. The typed keyword goes into the query
        // percent-encoded, not as raw characters.
        waitQuery("limit=20&orderType=0&keyword=%E6%9D%8E%E5%9B%9B&page=1");

        idleUntil(() -> texts(screen).contains("S1001"));
        clickText(screen, "订单号：S1001");
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://wechat.shop.example/pos_weixin_boss/#/boss/order/orderDetails?token=tk-1&storeNo=80001&id=1001",
                detail.getStringExtra("url"));
        // The title here is 订单, not the menu entry's text as on the stored-value list.
        assertEquals("订单", detail.getStringExtra("title"));
    }

    @Test
    public void fromALinkListsTheLinkedTab() throws Exception {
        login(2, 0);
        answerOrders();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The link's argument 0 becomes position extra 1 on the started intent, and the list then
        // sends orderType 0 for it.
        DeepLinkRouter.dispatch(1, caller, "orderList:0");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("position", -1));
        orders = Robolectric.buildActivity(SaleOrderActivity.class, intent).setup().get();
        waitQuery("limit=20&orderType=0&page=1");
        // This lookup puts the query into the path, showing that the menu default, orderType 3,
        // was never requested in between.
        assertNull(server.last("GET", PATH + "?limit=20&orderType=3&page=1"));
        idleUntil(() -> texts(orders.getWindow().getDecorView()).contains("S1001"));
    }
}
