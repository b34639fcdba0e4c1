/*
 * Checks the refund record list and the refund detail screen: status labels, calling a store
 * through a confirmation popup, which rows open a detail, and the detail's countdown and cancel
 * action. The list answer holds three refunds in different states. The pending refund's Intent,
 * with its id and status, is replayed into RefundDetailActivity, whose answer carries an
 * application time set relative to the current clock.
 */
package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** C11: refund records, calling the store, one refund's status with its countdown, and cancelling it. */
@Config(qualifiers = "w400dp-h2400dp")
public class RefundListActivityTest extends ServerTest {

    /**
     * The tel value is inserted raw, so callers pass it already quoted. An empty quoted string
     * gives a store with no number.
     */
    private static String record(int id, int status, String store, String tel, String product) {
        return "{\"id\":" + id + ",\"refundStatus\":" + status + ",\"storeName\":\"" + store + "\",\"storeTel\":" + tel
                + ",\"refundCount\":2,\"refundAmount\":\"40\",\"orderItem\":{\"productName\":\"" + product + "\",\"unit\":\"箱\"}}";
    }

    @Test
    public void recordsCallTheStoreAndCancelAPendingRefund() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/store/refund/list", OK + "{\"count\":3,\"hasNext\":false,\"data\":["
                + record(91, 1, "鲜果行", "\"0571-8888\"", "苹果") + "," + record(92, 4, "粮油店", "\"0571-9999\"", "大米") + ","
                + record(93, 3, "饮料批发", "\"\"", "可乐") + "]}}");
        RefundListActivity list = Robolectric.buildActivity(RefundListActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("可乐|"));
        String shown = texts(screen);
        // refundStatus 1 shows as 退款中, 4 as 已取消 and 3 as 已退款.
        assertTrue(shown, shown.contains("鲜果行|退款中|苹果|箱|2|¥ 40|") && shown.contains("粮油店|已取消|") && shown.contains("饮料批发|已退款|"));
        assertEquals("limit=20&page=1", server.last("GET", "/ja/v1/boss/store/refund/list").query);

        // a store without a number can't be called; one with a number is called after confirming
        clickText(screen, "饮料批发");
        // Clicking a store with an empty number toasts instead of calling.
        assertEquals("号码为空", ShadowToast.getTextOfLatestToast());
        clickText(screen, "鲜果行");
        // The call is confirmed in a popup that shows the number. Its enter button starts an
        // Intent whose data is a tel: URI.
        PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("0571-8888", ((TextView) call.getContentView().findViewById(R.id.tv_tel)).getText().toString());
        call.getContentView().findViewById(R.id.btn_enter).performClick();
        assertEquals("tel:0571-8888", shadowOf(list).getNextStartedActivity().getDataString());

        // a cancelled refund opens nothing; a pending one opens its status
        clickText(screen, "大米");
        // Clicking a cancelled refund's product starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
        clickText(screen, "苹果");
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(91, open.getIntExtra("id", 0));
        // The pending status, 1, is passed along with the id.
        assertEquals(1, open.getIntExtra("status", 0));

        // The application time is 24 hours and one minute in the past. With a 72-hour window this
        // leaves 47 h 59 min, which matches the 1天23小时 checked below.
        String asked = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L - 60000));
        server.answer("GET", "/ja/v1/boss/store/refund/detail/91", OK + "{\"id\":91,\"orderId\":77,\"refundStatus\":1,"
                + "\"refundTime\":\"" + asked + "\",\"cause\":\"错发商品\",\"orderItem\":{\"id\":501,\"productName\":\"苹果\"}}}");
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, open).setup().get();
        View page = detail.getWindow().getDecorView();
        idleUntil(() -> texts(page).contains("自动退款成功|"));
        shown = texts(page);
        // Besides the countdown, the detail shows the order id as the order number, the
        // application time and the cause.
        assertTrue(shown, shown.contains("退款申请中|") && shown.contains("请等待卖家处理退款申请！|1天23小时")
                && shown.contains("进货单号: 77|申请时间：" + asked + "|退款原因：错发商品|") && shown.contains("查看订单|取消退款|"));

        // Cancelling uses orderId 77 and the order item's id 501 from the detail answer, not the
        // refund id 91.
        server.answer("GET", "/ja/v1/boss/supplier/order/cancelRefund/77/501", OK + "null}");
        clickText(page, "取消退款");
        // A successful cancel finishes the detail screen.
        idleUntil(detail::isFinishing);
        assertTrue(server.last("GET", "/ja/v1/boss/supplier/order/cancelRefund/77/501") != null);
    }
}
