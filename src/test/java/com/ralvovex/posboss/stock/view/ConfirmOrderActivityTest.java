/*
 * Covers checkout from a supplier's store through order confirmation, reusing the store's answers
 * and opener from ProviderHomeActivityTest. checkout() fills the cart, checks the synccart
 * request, and returns the confirm screen built from the intent the store started; both tests
 * begin with it. The tests differ only in the payment choice: offline submits payWay 0 and goes to
 * the result screen, online submits payWay 1 and hands the order to the cashier activity.
 */
package com.ralvovex.posboss.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.hyb.pay.PaySDKActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** E5: checkout from a store's cart bar, confirm the order, pay offline (result) or online (cashier). */
@Config(qualifiers = "w400dp-h1600dp")
public class ConfirmOrderActivityTest extends CartServerTest {

    /**
     * Shares the response envelope prefix, so these answers are framed the same way as the
     * store's.
     */
    private static final String OK = ProviderHomeActivityTest.OK;

    /** Four cola in the store's cart, then 去结算: the confirm screen as the store starts it. */
    private ConfirmOrderActivity checkout() throws Exception {
        login(2, 0);
        ProviderHomeActivityTest.answerStore(server);
        ProviderHomeActivity store = ProviderHomeActivityTest.openStore();

        // nothing in the cart yet: nothing is sent
        click(store.findViewById(R.id.btn_submit));
        assertEquals("购物车商品为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/purchase/synccart"));

        // Each plus tap adds one, so four taps give the cola line a count of 4.
        for (int i = 0; i < 4; i++) click(row(store.findViewById(R.id.category_view), "可乐").findViewById(R.id.iv_add));
        server.answer("POST", "/ja/v1/boss/purchase/synccart", OK + "{\"storeNo\":\"2\",\"contactName\":\"张三\","
                + "\"contactTel\":\"13900001111\",\"receiptAddress\":\"城东路1号\",\"deliveryFee\":\"0\",\"dealAmount\":\"10.00\","
                + "\"payAmount\":\"10.00\",\"payTypeList\":[0,1],\"orderItems\":["
                + "{\"specId\":410,\"productName\":\"可乐\",\"productNumber\":4,\"salePrice\":\"2.5\"},"
                + "{\"specId\":999,\"productName\":\"赠品纸杯\",\"productNumber\":1,\"salePrice\":\"0\",\"gift\":true}]}}");
        click(store.findViewById(R.id.btn_submit));
        // Peeks rather than takes, so the intent stays queued for getNextStartedActivity below.
        idleUntil(() -> shadowOf(store).peekNextStartedActivity() != null);
        JsonObject sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/purchase/synccart").body).getAsJsonObject();
        assertEquals(2, sent.get("supplierId").getAsInt());
        // Each line goes up as just specId and commodityNumber, here the count 4 from the taps
        // above.
        assertEquals("[{\"specId\":410,\"commodityNumber\":4}]", sent.get("itemInfo").toString());

        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        idleUntil(() -> true);
        String shown = texts(confirm.getWindow().getDecorView());
        // Contact, address, delivery fee and amount on screen come from the synccart answer, not
        // from the local cart.
        assertTrue(shown, shown.contains("张三  13900001111|城东路1号|") && shown.contains("配送费: ¥0|")
                && shown.contains("¥10.00|"));
        return confirm;
    }

    @Test
    public void offlineOrderShowsItsResultAndLeavesTheCart() throws Exception {
        ConfirmOrderActivity confirm = checkout();
        ((EditText) confirm.findViewById(R.id.edt_mark)).setText("下午送货");
        server.answer("POST", "/ja/v2/boss/purchase/order/submit", OK + "[{\"id\":9001}]}");
        click(confirm.findViewById(R.id.btn_to_pay));
        // Submitting finishes the confirm screen, so waiting on isFinishing means the submit
        // request has been sent and answered.
        idleUntil(confirm::isFinishing);

        JsonObject order = new JsonParser().parse(server.last("POST", "/ja/v2/boss/purchase/order/submit").body).getAsJsonObject();
        assertEquals("下午送货", order.get("orderRemarks").getAsString());
        // With no payment option touched the order goes out offline, payWay 0, with orderChannel 1
        // and the typed remark in orderRemarks.
        assertEquals(1, order.get("orderChannel").getAsInt());
        assertEquals(0, order.get("payWay").getAsInt());
        // After an offline order, isStarred for supplier 2 reads false.
        assertFalse(DealOperator.getInstance(confirm).isStarred(2));

        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
        String shown = texts(result.getWindow().getDecorView());
        // The order number shown, 9001, is the id in the first element of the submit answer's
        // array.
        assertTrue(shown, shown.contains("已成功生成订单！|订单号：9001|"));
        click(result.findViewById(R.id.btn_home));
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home button opens MainActivity with index 0.
        assertEquals(0, home.getIntExtra("index", -1));
    }

    @Test
    public void onlineOrderOpensTheCashier() throws Exception {
        ConfirmOrderActivity confirm = checkout();
        click(confirm.findViewById(R.id.rb_online_pay));
        // Picking online payment changes the button's label before anything is sent.
        assertEquals("去支付", ((TextView) confirm.findViewById(R.id.btn_to_pay)).getText().toString());
        server.answer("POST", "/ja/v2/boss/purchase/order/submit", OK + "[{\"id\":9002}]}");
        click(confirm.findViewById(R.id.btn_to_pay));
        idleUntil(confirm::isFinishing);

        assertEquals(1, new JsonParser().parse(server.last("POST", "/ja/v2/boss/purchase/order/submit").body)
                .getAsJsonObject().get("payWay").getAsInt());
        Intent cashier = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaySDKActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier receives the order id as a string, the payAmount from the synccart answer,
        // and the session token.
        assertEquals("9002", cashier.getStringExtra("orderId"));
        assertEquals("10.00", cashier.getStringExtra("payAmount"));
        assertEquals("tk-1", cashier.getStringExtra("token"));
    }
}
