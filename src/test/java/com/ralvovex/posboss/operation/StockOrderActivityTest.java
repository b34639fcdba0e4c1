/*
 * Walks the purchase-order list through its two tabs and keyword search, then opens one order's
 * detail. The detail has a collapsed item list, supplier contact rows and a call popup. The
 * unfinished tab is stubbed on its exact query and search is checked against the sent query, so
 * the asserted strings are the exact parameters the list sends.
 */
package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C7: purchase orders (all / unfinished, searched) and one order's detail with the supplier's phone. */
@Config(qualifiers = "w400dp-h2400dp")
public class StockOrderActivityTest extends ServerTest {

    private static final String ORDERS = "/ja/v1/boss/supplier/order/list";

    /**
     * Builds one order item whose totalPrice equals its unit price and whose image key is derived
     * from the product name.
     */
    private static String item(String name, int number, String price) {
        return "{\"productName\":\"" + name + "\",\"productNumber\":" + number + ",\"salePrice\":\"" + price
                + "\",\"unit\":\"箱\",\"spec\":\"24瓶\",\"totalPrice\":\"" + price + "\",\"img\":\"i-" + name + "\"}";
    }

    /** The label beside a shown value, in the same row. */
    private static String labelOf(View screen, String value) {
        // Finds the view showing the value, then reads the first child of its parent row, so the
        // value must sit in a row that begins with its label.
        TextView shown = find(screen, value);
        ViewGroup row = (ViewGroup) shown.getParent();
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    @Test
    public void listsOrdersPerTabAndShowsOneOrderWithItsSupplier() throws Exception {
        login(2, 0);
        server.answer("GET", ORDERS, OK + "{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"id\":77,\"storeName\":\"鲜果行\",\"orderStatus\":2,\"dealAmount\":\"58\",\"orderItems\":[" + item("苹果", 2, "20") + "," + item("香蕉", 3, "18") + "]},"
                + "{\"id\":78,\"storeName\":\"粮油店\",\"orderStatus\":4,\"dealAmount\":\"99\",\"orderItems\":[" + item("大米", 1, "99") + "]}]}}");
        // Only the unfinished tab sends storageStatus=1; the search below goes out with
        // storageStatus=0.
        server.answer("GET", ORDERS + "?storageStatus=1&limit=20&page=1", OK + "{\"count\":1,\"hasNext\":false,\"data\":["
                + "{\"id\":79,\"storeName\":\"饮料批发\",\"orderStatus\":3,\"dealAmount\":\"10\",\"orderItems\":[" + item("可乐", 5, "2") + "]}]}}");
        StockOrderActivity orders = Robolectric.buildActivity(StockOrderActivity.class).setup().get();
        View screen = orders.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("粮油店|"));
        String shown = texts(screen);
        // Order 77 has 2 + 3 = 5 pieces; orderStatus 2 shows 待发货, 4 shows 已完成, and 3 (in the other
        // tab) shows 已配送.
        assertTrue(shown, shown.contains("鲜果行|待发货|") && shown.contains("共5件商品 合计 ¥ 58|进货单号: 77|")
                && shown.contains("粮油店|已完成|"));

        clickText(screen, "未完成");
        idleUntil(() -> texts(screen).contains("饮料批发|已配送|"));
        clickText(screen, "全部");
        idleUntil(() -> texts(screen).contains("鲜果行|"));

        // searching with an empty box only asks for a keyword
        int sent = server.requests().size();
        // With the box empty, search only toasts, and the request count stays the same.
        clickText(screen, "搜索");
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        ((EditText) orders.findViewById(R.id.edt_keyword)).setText("苹果");
        clickText(screen, "搜索");
        // The keyword 苹果 goes out percent-encoded as UTF-8, and isLoading must be false before the
        // list is read again.
        idleUntil(() -> "storageStatus=0&keyword=%E8%8B%B9%E6%9E%9C&limit=20&page=1".equals(server.last("GET", ORDERS).query) && !orders.isLoading);
        idleUntil(() -> texts(screen).contains("鲜果行|"));

        // The order-number label opens the detail with the order id as the id extra.
        clickText(screen, "进货单号: 77");
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(77, open.getIntExtra("id", 0));
        server.answer("GET", "/ja/v1/boss/supplier/order/detail/77", OK + "{\"id\":77,\"orderNo\":\"PO-77\",\"orderStatus\":2,"
                + "\"storeName\":\"鲜果行\",\"storeTel\":\"0571-8888\",\"storeAddress\":\"西湖路1号\",\"contactName\":\"王店长\","
                + "\"contactTel\":\"13800138000\",\"receiptAddress\":\"文三路5号\",\"orderTime\":\"2026-12-01 09:00\","
                + "\"deliveryName\":\"顺风\",\"deliveryTimeStr\":\"12-02 上午\",\"totalProductPrice\":\"56\",\"deliveryFee\":\"2\",\"dealAmount\":\"58\","
                + "\"payType\":1,\"orderItems\":[" + item("苹果", 2, "20") + "," + item("香蕉", 3, "18") + "," + item("梨", 1, "10") + "]}}");
        StockDetailActivity detail = Robolectric.buildActivity(StockDetailActivity.class, open).setup().get();
        View page = detail.getWindow().getDecorView();
        idleUntil(() -> texts(page).contains("鲜果行|"));
        shown = texts(page);
        assertTrue(shown, shown.contains("进货单详情|待发货|") && shown.contains("王店长|") && shown.contains("文三路5号|")
                && shown.contains("配送时间|12-02 上午|") && shown.contains("配送方|顺风|") && shown.contains("PO-77|"));
        // Three items are stubbed but only two show until 查看更多 is pressed, so 梨 is absent at
        // first.
        assertTrue(shown, shown.contains("苹果|") && shown.contains("香蕉|") && !shown.contains("梨|") && shown.contains("查看更多|"));
        // In status 2 the button row stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rv_btn).getVisibility());
        clickText(page, "查看更多");
        idleUntil(() -> texts(page).contains("梨|"));

        // the supplier's phone and address stand beside their own labels, no empty label is left
        assertEquals("供货商电话", labelOf(page, "0571-8888"));
        assertEquals("供货商地址", labelOf(page, "西湖路1号"));
        // The delivery phone and ship-from labels must be absent altogether, not just left blank.
        assertFalse(shown, shown.contains("配送电话") || shown.contains("发货地址"));
        detail.findViewById(R.id.btn_call).performClick();
        PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("0571-8888", ((TextView) call.getContentView().findViewById(R.id.tv_tel)).getText().toString());
        // Confirming in the popup starts an ACTION_CALL intent whose tel: URI carries the
        // supplier's number.
        call.getContentView().findViewById(R.id.btn_enter).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0571-8888", dial.getDataString());
    }
}
