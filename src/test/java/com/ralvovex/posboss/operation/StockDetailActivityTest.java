/*
 * Checks the purchase-order detail screen through three flows against stubbed server answers.
 * Paying hands off to the cashier web page and reloads the order on return. Confirming receipt
 * either opens the storage screen or posts the in-stock call at once, depending on the logged-in
 * store. Rating the supplier validates, posts and then shows the saved comment. order() builds the
 * detail answer for any status, and each resume is expected to fetch it again, so tests swap the
 * stub before pause().resume() to move the order forward.
 */
package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.deal.view.GoodDetailsStoreActicity;
import com.ralvovex.posboss.hyb.pay.PaySDKActivity;
import com.ralvovex.posboss.member.model.InStockBean;
import com.ralvovex.posboss.member.model.StockDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** C8: pay an order up to the cashier; C9: confirm receipt into storage; C10: rate the supplier. */
@Config(qualifiers = "w400dp-h2400dp")
public class StockDetailActivityTest extends ServerTest {

    /**
     * Every test stubs this path, and detailRequests counts hits on it to prove a reload.
     */
    private static final String DETAIL = "/ja/v1/boss/supplier/order/detail/80";

    /**
     * Builds the detail answer with the given orderStatus and commentStatus; items and amounts
     * stay fixed (2 + 3 pieces, 58.00), so only the status-dependent parts of the screen differ
     * between tests.
     */
    private static String order(int status, int commentStatus) {
        return OK + "{\"id\":80,\"orderNo\":\"PO-80\",\"orderStatus\":" + status + ",\"commentStatus\":" + commentStatus
                + ",\"storeName\":\"鲜果行\",\"orderTime\":\"2026-12-01 09:00\",\"orderAmount\":\"58.00\",\"dealAmount\":\"58\","
                + "\"orderItems\":[{\"productName\":\"苹果\",\"productNumber\":2,\"img\":\"a\"},{\"productName\":\"香蕉\",\"productNumber\":3,\"img\":\"b\"}]}}";
    }

    /** Opens the order as the purchase-order list does. */
    private ActivityController<StockDetailActivity> open() {
        // The id extra 80 must match the id in the stubbed DETAIL path.
        ActivityController<StockDetailActivity> c = Robolectric.buildActivity(StockDetailActivity.class,
                new Intent().setClassName("com.ralvovex.posboss", StockDetailActivity.class.getName()).putExtra("id", 80)).setup();
        // The store name appears only once the detail answer is drawn, so returning here means the
        // first load is done.
        idleUntil(() -> texts(c.get().getWindow().getDecorView()).contains("鲜果行|"));
        return c;
    }

    private int detailRequests() {
        int n = 0;
        // Counts by exact path, so in-stock and comment calls on other paths are left out.
        for (ShopServer.Request r : server.requests()) if (r.path.equals(DETAIL)) n++;
        return n;
    }

    @Test
    public void payingOpensTheCashierAndReturningReloadsTheOrder() throws Exception {
        login(0, 0);
        server.answer("GET", DETAIL, order(1, 0));
        // Seeded with a nonzero value so the later check shows the pay click resets fromPay to 0.
        PreferenceHelper.getInstance().putInt("fromPay", 3);
        ActivityController<StockDetailActivity> c = open();
        StockDetailActivity detail = c.get();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已下单|"));
        // In status 1 the order info block and the first action button stay hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_order_info).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_1).getVisibility());

        clickText(detail.getWindow().getDecorView(), "去支付");
        Intent pay = shadowOf(detail).getNextStartedActivity();
        // The cashier intent carries the order id and amount as strings, the session token and the
        // pay type bossorder.
        assertEquals(PaySDKActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("80", pay.getStringExtra("orderId"));
        assertEquals("58.00", pay.getStringExtra("payAmount"));
        assertEquals("tk-1", pay.getStringExtra("token"));
        assertEquals("bossorder", pay.getStringExtra("payType"));
        assertEquals(0, PreferenceHelper.getInstance().getInt("fromPay"));
        PaySDKActivity cashier = Robolectric.buildActivity(PaySDKActivity.class, pay).setup().get();
        String url = shadowOf((WebView) cashier.findViewById(R.id.paysdk_webview)).getLastLoadedUrl();
        // The cashier page URL is built from pay type, order id, amount and token in that order;
        // only the prefix is checked.
        assertTrue(url, url.startsWith("https://api.shop.example/ja/memberbao/v1/pay/request/YOUR_PAY_APP_ID/bossorder/80/58.00/tk-1/"));

        // back from the cashier the order is asked for again
        int before = detailRequests();
        // The stub moves to status 2 before the resume, so the reload can be told apart from the
        // first answer.
        server.answer("GET", DETAIL, order(2, 0));
        c.pause().resume();
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("待发货|"));
        // Exactly one more detail request shows the resume caused a single reload.
        assertEquals(before + 1, detailRequests());
    }

    @Test
    public void aPaidThenDeliveredOrderShowsItsInfoAndReceiptButtonOnReturn() throws Exception {
        login(0, 0);
        server.answer("GET", DETAIL, order(1, 0));
        ActivityController<StockDetailActivity> c = open();
        StockDetailActivity detail = c.get();
        // Each pause and resume picks up the next stubbed status, walking the order from 1 to 2 to
        // 3.
        server.answer("GET", DETAIL, order(2, 0));
        c.pause().resume();
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("待发货|"));
        server.answer("GET", DETAIL, order(3, 0));
        c.pause().resume();
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("已配送|"));
        // Once the order is delivered (status 3), the order info and the button row show.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_order_info).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rv_btn).getVisibility());
    }

    @Test
    public void confirmingReceiptAsksThenOpensStorageOrConfirmsDirectly() throws Exception {
        login(0, 0);
        server.answer("GET", DETAIL, order(3, 0));
        StockDetailActivity detail = open().get();
        clickText(detail.getWindow().getDecorView(), "确认收货");
        // Confirming receipt first asks in a dialog; the positive button goes on to storage.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否收货入库？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The storage screen starts only after the dialog answer is handled, so wait for it rather
        // than read at once.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent storage = shadowOf(detail).getNextStartedActivity();
        assertEquals(TakeIntoStorageActivity.class.getName(), storage.getComponent().getClassName());
        assertEquals(80, storage.getIntExtra("id", 0));

        // Total 5 with 3 stored gives 2 left in the summary; 苹果 has newProduct false and 香蕉 true.
        server.answer("GET", "/ja/v1/boss/supplier/order/instock/80", OK + "{\"totalNum\":5,\"inStockNum\":3,\"purchaseOrderItemInfo\":["
                + "{\"productName\":\"苹果\",\"barcode\":\"6901\",\"purchasePrice\":\"20\",\"productNumber\":\"2\",\"newProduct\":false},"
                + "{\"productName\":\"香蕉\",\"barcode\":\"6902\",\"purchasePrice\":\"6\",\"productNumber\":\"3\",\"newProduct\":true}]}}");
        TakeIntoStorageActivity take = Robolectric.buildActivity(TakeIntoStorageActivity.class, storage).setup().get();
        View screen = take.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("香蕉|"));
        assertTrue(texts(screen), texts(screen).contains("商品总数5，已入库数3，未入库数2|") && texts(screen).contains("苹果|6901|")
                && texts(screen).contains("进货价：¥ 20|x2|"));
        // Tapping a product already known opens nothing; only the new product opens the fill-in
        // screen with its item and the order id.
        clickText(screen, "苹果");
        assertNull(shadowOf(take).getNextStartedActivity());
        clickText(screen, "香蕉");
        Intent fill = shadowOf(take).getNextStartedActivity();
        assertEquals(GoodDetailsStoreActicity.class.getName(), fill.getComponent().getClassName());
        assertEquals("6902", ((InStockBean.PurchaseOrderItemInfoBean) fill.getSerializableExtra("INTENT_ORDER_ITEM")).barcode);
        assertEquals(80, fill.getIntExtra("INTENT_STOCK_ORDERId", 0));

        // a category-two store confirms at once through the in-stock call and sees the order again
        login(2, 0);
        StockDetailActivity direct = open().get();
        // The two requests are checked by position after this count, so the in-stock call must
        // come first and the detail reload right after it.
        int sent = server.requests().size();
        clickText(direct.getWindow().getDecorView(), "确认收货");
        // The toast can show before the reload is sent, so the request count is awaited
        // separately.
        idleUntil(() -> "确认收获成功！".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> server.requests().size() >= sent + 2);
        assertEquals("/ja/v1/boss/supplier/order/instock/80", server.requests().get(sent).path);
        assertEquals(DETAIL, server.requests().get(sent + 1).path);
        assertNull(shadowOf(direct).getNextStartedActivity());
    }

    @Test
    public void ratingTheSupplierSendsStarsTagsAndCommentThenShowsIt() throws Exception {
        login(0, 0);
        // Status 4 with commentStatus 0 shows the rate button.
        server.answer("GET", DETAIL, order(4, 0));
        StockDetailActivity detail = open().get();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已完成|"));
        clickText(detail.getWindow().getDecorView(), "去评价");
        Intent rate = shadowOf(detail).getNextStartedActivity();
        // The whole order goes to the rating screen serialized as StockDetail.
        assertEquals(80, ((StockDetail) rate.getSerializableExtra("data")).id);
        ToCommentActivity comment = Robolectric.buildActivity(ToCommentActivity.class, rate).setup().get();
        View screen = comment.getWindow().getDecorView();
        // 物超所值 is among the tags shown before any star is chosen.
        assertTrue(texts(screen), texts(screen).contains("鲜果行|") && texts(screen).contains("请为鲜果行打分|") && texts(screen).contains("物超所值|"));

        // neither a tag nor a comment: asked for one, nothing sent
        comment.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> true);
        // Without a tag or a comment, submitting only shows a dialog, and no POST reaches the
        // comment path.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("需要选择给商家打星和意见", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(server.last("POST", "/ja/v1/boss/comment/add"));
        ShadowDialog.getLatestDialog().dismiss();

        ((ViewGroup) comment.findViewById(R.id.sv_star)).getChildAt(2).performClick();
        // Tapping the third star, child index 2, swaps the tag set so 服务待提升 appears and 物超所值 is
        // gone; that star is later sent as score 3.
        assertTrue(texts(screen), texts(screen).contains("服务待提升|") && !texts(screen).contains("物超所值|"));
        clickText(screen, "服务待提升");
        ((EditText) comment.findViewById(R.id.et_other_reason)).setText(" 送货晚了一天 ");
        // The counter counts the raw text with its two spaces, 6 + 2 = 8, while the comment is
        // sent trimmed.
        assertTrue(texts(screen).contains("8/100|"));
        server.answer("POST", "/ja/v1/boss/comment/add", OK + "null}");
        comment.findViewById(R.id.btn_submit).performClick();
        // The thanks screen starting marks the POST as done.
        idleUntil(() -> shadowOf(comment).peekNextStartedActivity() != null);
        JsonObject sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/comment/add").body).getAsJsonObject();
        assertEquals(80, sent.get("orderId").getAsInt());
        assertEquals(3, sent.get("score").getAsInt());
        // A single chosen tag is sent as a plain string.
        assertEquals("服务待提升", sent.get("tags").getAsString());
        assertEquals("送货晚了一天", sent.get("comments").getAsString());
        Intent done = shadowOf(comment).getNextStartedActivity();
        assertTrue(comment.isFinishing());
        HasSubmitedActivity thanks = Robolectric.buildActivity(HasSubmitedActivity.class, done).setup().get();
        assertTrue(texts(thanks.getWindow().getDecorView()).contains("感谢您的评价!|"));

        // once rated, the order shows the rating
        server.answer("GET", DETAIL, order(4, 1));
        // commentStatus 1 replaces the rate button with 查看评论, which passes only the order id.
        StockDetailActivity rated = open().get();
        clickText(rated.getWindow().getDecorView(), "查看评论");
        Intent look = shadowOf(rated).getNextStartedActivity();
        assertEquals(80, look.getIntExtra("orderId", 0));
        server.answer("GET", "/ja/v1/boss/comment/detail", OK + "{\"orderId\":80,\"score\":3,\"tags\":\"服务待提升,差点意思\","
                + "\"comments\":\"送货晚了一天\",\"memberName\":\"王店长\",\"createTime\":\"2026-12-03\"}}");
        // The comment screen splits the comma-joined tags into separate labels, each followed by |
        // in the joined text.
        CommentLookActivity shown = Robolectric.buildActivity(CommentLookActivity.class, look).setup().get();
        idleUntil(() -> texts(shown.getWindow().getDecorView()).contains("送货晚了一天|"));
        assertTrue(texts(shown.getWindow().getDecorView()).contains("服务待提升|差点意思|"));
        assertEquals("orderId=80", server.last("GET", "/ja/v1/boss/comment/detail").query);
    }
}
