/*
 * Robolectric tests for the stored-value order list, run against the canned server that
 * CartServerTest provides. The first test enters from the main screen's operation menu and checks
 * the first-page request and the rendered rows. It then checks that an empty search shows a toast
 * and sends nothing, searches by a phone number, and taps a row to check the web-view detail
 * intent it starts. The second test opens the list directly and checks that a search sends page 1
 * with the keyword and nothing left over from earlier paging. Both tests rely on waitQuery, which
 * reads the orders field, so that field must be set first.
 */
package com.ralvovex.posboss.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.stock.view.CartServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** E12: the stored-value orders from the operation menu: list, search, detail. */
@Config(qualifiers = "w400dp-h1600dp")
public class RechargeOrderActivityTest extends CartServerTest {

    /**
     * The list endpoint. server.answer registers canned replies to it, and server.last returns the
     * latest request made to it.
     */
    private static final String PATH = "/ja/v1/boss/order/search";

    /**
     * The activity under test. Each test assigns it before calling waitQuery, whose condition
     * reads its isLoading flag.
     */
    private RechargeOrderActivity orders;

    /** Waits until the list asked with this query and has its answer (a tap while loading is dropped). */
    private void waitQuery(String query) {
        // The condition is checked again on every idle pass. The null check covers the time before
        // any request exists. The equals is exact, so a query with an extra parameter never
        // satisfies it.
        idleUntil(() -> server.last("GET", PATH) != null && query.equals(server.last("GET", PATH).query) && !orders.isLoading);
    }

    @Test
    public void listsSearchesAndOpensADetail() throws Exception {
        login(2, 0);
        // Two rows are served. Only the second carries payAbnormalStatus 1 and its text, which the
        // row shows in parentheses (asserted below).
        server.answer("GET", PATH, "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"orderId\":2001,\"orderNo\":\"P2001\",\"orderAmount\":\"500.00\",\"memberName\":\"李四\","
                + "\"memberTelephone\":\"13700001111\",\"orderTime\":\"2026-12-16 09:30\"},"
                + "{\"orderId\":2002,\"orderNo\":\"P2002\",\"orderAmount\":\"200.00\",\"memberName\":\"王五\","
                + "\"memberTelephone\":\"13700002222\",\"orderTime\":\"2026-12-16 10:05\",\"payAbnormalStatus\":1,\"payAbnormalText\":\"退款中\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.bar_operation));
        clickText(main.getWindow().getDecorView(), "储值订单");
        // The list is built from the very intent the menu started, so any extras the menu sets
        // reach it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeOrderActivity.class.getName(), intent.getComponent().getClassName());
        orders = Robolectric.buildActivity(RechargeOrderActivity.class, intent).setup().get();
        View screen = orders.getWindow().getDecorView();
        // A list opened from the menu asks for orderType 2, page 1, 20 per page.
        waitQuery("limit=20&orderType=2&page=1");
        idleUntil(() -> texts(screen).contains("P2002"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("订单号：P2001|") && shown.contains("¥500.00|") && shown.contains("李四（13700001111）|")
                && shown.contains("(退款中)|"));

        // The request count is saved here so the empty search can be shown to send no request.
        int asked = server.requests().size();
        clickText(screen, "搜索");
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        // Lets pending work run once, so any request the empty search might post would already be
        // counted.
        idleUntil(() -> true);
        assertEquals(asked, server.requests().size());
        ((EditText) orders.findViewById(R.id.edt_keyword)).setText("13700002222");
        clickText(screen, "搜索");
        // startsWith is used instead of waitQuery's exact match, so the wait tolerates trailing
        // parameters after page=1.
        idleUntil(() -> server.last("GET", PATH).query.startsWith("limit=20&orderType=2&keyword=13700002222&page=1")
                && !orders.isLoading);

        idleUntil(() -> texts(screen).contains("P2002"));
        clickText(screen, "订单号：P2002");
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL combines the token and store number set by login with the tapped row's
        // orderId, 2002.
        assertEquals("https://wechat.shop.example/pos_weixin_boss/#/boss/order/orderDetails?token=tk-1&storeNo=80001&id=2002",
                detail.getStringExtra("url"));
        // The detail title is the same text as the menu entry.
        assertEquals("储值订单", detail.getStringExtra("title"));
    }

    @Test
    public void aNewSearchStartsWithoutTheEarlierCursor() throws Exception {
        login(2, 0);
        server.answer("GET", PATH, page("[{\"orderId\":2001,\"orderNo\":\"P2001\"},{\"orderId\":2002,\"orderNo\":\"P2002\"}]"));
        // A plain intent carries no extras from the menu, yet the first query below still uses
        // orderType 2.
        orders = Robolectric.buildActivity(RechargeOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeOrderActivity.class)).setup().get();
        waitQuery("limit=20&orderType=2&page=1");
        ((EditText) orders.findViewById(R.id.edt_keyword)).setText("13700002222");
        clickText(orders.getWindow().getDecorView(), "搜索");
        // Waits only for some keyword query to arrive, so the next line can compare the whole
        // query exactly.
        idleUntil(() -> server.last("GET", PATH).query.contains("keyword=") && !orders.isLoading);
        // An exact match proves the search restarts at page 1 and carries no other parameter from
        // the first load.
        assertEquals("limit=20&orderType=2&keyword=13700002222&page=1", server.last("GET", PATH).query);
    }
}
