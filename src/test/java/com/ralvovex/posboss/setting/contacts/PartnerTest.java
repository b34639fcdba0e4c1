/*
 * Drives the partner screens under Robolectric against a scripted test server: each test logs in,
 * registers canned answers with server.answer, builds the screen whose setup sends the request,
 * then waits with idleUntil until the answer's text is on screen. Screens are chained by taking
 * the Intent a click started (next) and building the next activity from it, so every screen runs
 * as it would after a real tap. Answers must be registered before the activity that requests them
 * is built, because setup() runs onCreate and sends the request at once. Recorded requests are
 * read back with server.last to check paths, decoded queries, bodies and the token header.
 */
package com.ralvovex.posboss.setting.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.sale.FilterActivity;
import com.ralvovex.posboss.setting.SettingTabTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;

/** D2-1 to D2-5: partner apply, dashboard, partner stores and detail, profit flow, promotion QR codes. */
public class PartnerTest extends SettingTabTest {

    /**
     * Store overview JSON for the setting tab, with the partner flag filled in by String.format: 0
     * makes the partner item open the apply screen, 1 opens the partner home page, as the first
     * two tests check.
     */
    private static final String OVERVIEW = "{\"storeNo\":\"80001\",\"storekeeperName\":\"王店长\",\"address\":\"长宁路1号\",\"partner\":%d}";

    /**
     * setup() takes the activity through create, start and resume, so any request sent from
     * onCreate has already gone out when this returns.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * RecyclerView only keeps holders for laid-out positions and returns null for the rest, so the
     * list is scrolled first and the helper waits until the holder for that position exists.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Decodes the percent-encoded query so expected strings can hold a Chinese keyword as written,
     * as the search check further down needs.
     */
    private String query(String path) throws Exception {
        return URLDecoder.decode(server.last("GET", path).query, "UTF-8");
    }

    @Test
    public void applyOpensPartnerHome() throws Exception {
        login(2, 0);
        Intent apply = clickSettingItem(settingTab(String.format(OVERVIEW, 0)), "合伙人");
        assertStarted(PartnerApplyActivity.class, apply);

        // Registered before the screen is built so the POST sent by the apply button finds its
        // answer.
        server.answer("POST", "/ja/v1/boss/relationships/80001/partner", ok("null"));
        PartnerApplyActivity screen = start(PartnerApplyActivity.class, apply);
        withText(root(screen), "申请成为合伙人").performClick();
        android.support.v7.app.AlertDialog dialog = latestDialog();
        assertEquals("申请合伙人成功!", message(dialog));
        // The apply POST carries an empty body; the store number is in the path and the session
        // token in a header.
        assertEquals("", server.last("POST", "/ja/v1/boss/relationships/80001/partner").body);
        assertEquals("tk-1", server.last("POST", "/ja/v1/boss/relationships/80001/partner").header("token"));

        // The positive button of the success dialog opens the partner home and finishes the apply
        // screen, so Back cannot return to it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarted(PartnerHomePageActivity.class, next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dashboardShowsTodayAndOpensPartnerScreens() throws Exception {
        login(2, 0);
        Intent home = clickSettingItem(settingTab(String.format(OVERVIEW, 1)), "合伙人");
        assertStarted(PartnerHomePageActivity.class, home);

        server.answer("GET", "/ja/v1/boss/relationships/80001/partner/home",
                ok("{\"totalRelationCount\":12,\"todayProfitAmount\":\"35.50\"}"));
        PartnerHomePageActivity screen = start(PartnerHomePageActivity.class, home);
        // The dashboard answer arrives asynchronously; waiting on the amount means the response
        // has been bound, so the count from the same answer can be checked directly.
        idleUntil(() -> lines(root(screen)).contains("35.50"));
        assertTrue(lines(root(screen)).contains("12"));

        // Each click starts one screen and next(screen) takes that one Intent, so every assertion
        // sees only the screen its own click started.
        screen.findViewById(R.id.item_01).performClick();
        assertStarted(MyPartnerActivity.class, next(screen));
        screen.findViewById(R.id.ll_profit).performClick();
        assertStarted(MyParnterProfitActivity.class, next(screen));
        screen.findViewById(R.id.item_03).performClick();
        assertStarted(GeneralizeQrCodeActivity.class, next(screen));
        screen.findViewById(R.id.tv_beck).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void partnerStoresSearchAndDetail() throws Exception {
        login(1, 0);
        server.answer("GET", "/ja/v1/boss/relationships/80001/list", page("["
                + "{\"storeId\":501,\"storeName\":\"东方便利\",\"storekeeper\":\"李东\",\"storeCategory\":1,\"authorityType\":1},"
                + "{\"storeId\":502,\"storeName\":\"西街超市\",\"storekeeper\":\"赵西\",\"storeCategory\":1,\"authorityType\":0}]"));
        MyPartnerActivity list = start(MyPartnerActivity.class, intent(MyPartnerActivity.class));
        idleUntil(() -> lines(list.recyclerView).contains("西街超市"));
        // The first load asks for page 1 of 20 partner stores with relationGrade -1 and no
        // keyword.
        assertEquals("limit=20&isPartner=1&relationGrade=-1&page=1", query("/ja/v1/boss/relationships/80001/list"));
        String first = lines(row(list.recyclerView, 0).itemView);
        assertTrue(first.contains("李东") && first.contains("东方便利"));
        // authorityType 1 shows the verified label and 0 the unverified one, so row 0 has one
        // label and row 1 the other.
        assertTrue(first.contains("已认证") && !first.contains("未认证"));
        assertTrue(lines(row(list.recyclerView, 1).itemView).contains("未认证"));

        // an empty keyword only asks for one
        int sent = server.requests().size();
        list.findViewById(R.id.nav_bar_right_text).performClick();
        // A condition that is already true only lets queued main-thread work run once, here so the
        // toast gets posted before it is read.
        idleUntil(() -> true);
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());

        ((EditText) list.findViewById(R.id.edt_keyword)).setText("东方");
        list.findViewById(R.id.nav_bar_right_text).performClick();
        // The search answer is the same canned page as the first load, so the wait is on a new
        // request rather than on new text.
        idleUntil(() -> server.requests().size() > sent);
        // The keyword is inserted between isPartner and relationGrade and the search starts again
        // from page 1.
        assertEquals("limit=20&isPartner=1&keyword=东方&relationGrade=-1&page=1", query("/ja/v1/boss/relationships/80001/list"));

        // Row 0 is storeId 501, which the detail screen uses in its request path.
        row(list.recyclerView, 0).itemView.performClick();
        Intent detail = next(list);
        assertStarted(MyPartnerDetailActivity.class, detail);
        // Registered after the click but before the detail screen is built, since only building it
        // sends the request.
        server.answer("GET", "/ja/v1/boss/relationships/501", ok("{\"storeName\":\"东方便利\",\"telephone\":\"021-5550101\","
                + "\"address\":\"长宁路8号\",\"contactName\":\"李东\",\"contactTel\":\"13900001111\",\"storeCategory\":1,"
                + "\"authorityType\":1,\"createTime\":\"2026-01-02 10:00:00\"}"));
        MyPartnerDetailActivity shown = start(MyPartnerDetailActivity.class, detail);
        idleUntil(() -> lines(root(shown)).contains("长宁路8号"));
        String page = lines(root(shown));
        assertTrue(page.contains("东方便利") && page.contains("021-5550101") && page.contains("13900001111"));
        assertTrue(page.contains("已认证") && page.contains("2026-01-02 10:00:00"));
        // described finds the view by its content description; the explanation dialog text begins
        // with the certification rule.
        described(root(shown), "认证说明").performClick();
        assertTrue(message(latestDialog()).startsWith("批发商在开户后 2 个月后未成为认证批发商"));
        described(root(shown), "拨打电话").performClick();
        // The call option shows a PopupWindow, read from the shadow application, whose content
        // lists the store telephone.
        android.widget.PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(call.isShowing() && lines(call.getContentView()).contains("021-5550101"));
    }

    @Test
    public void profitFlowFilterRecordAndOrder() throws Exception {
        login(1, 0);
        // The first record's dateNote is today's date, so its group header shows the today label
        // instead of the date; the second keeps its own date.
        server.answer("GET", "/ja/v1/boss/profits/querybyday", page("["
                + "{\"id\":1,\"profitOrderId\":7001,\"profitOrderNo\":\"PO7001\",\"profitNo\":\"FR1\",\"dateNote\":\"" + DateUtils.getToday() + "\","
                + "\"week\":\"周三\",\"profitType\":1,\"dayProfitCount\":1,\"dayProfitAmount\":\"8.00\",\"profitAmount\":\"8.00\","
                + "\"createTime\":\"2026-12-16 09:30:00\",\"createTimeText\":\"09:30\"},"
                + "{\"id\":2,\"profitOrderId\":7002,\"profitOrderNo\":\"PO7002\",\"profitNo\":\"FR2\",\"dateNote\":\"2026-01-03\","
                + "\"week\":\"周六\",\"profitType\":0,\"dayProfitCount\":1,\"dayProfitAmount\":\"2.50\",\"profitAmount\":\"2.50\","
                + "\"createTime\":\"2026-01-03 18:00:00\",\"createTimeText\":\"18:00\"}]"));
        MyParnterProfitActivity flow = start(MyParnterProfitActivity.class, intent(MyParnterProfitActivity.class));
        // Waiting on +2.50, the amount in the last row, means both rows of the page have been
        // bound.
        idleUntil(() -> lines(flow.recyclerView).contains("+2.50"));
        // The first load has no date range and profitType -1.
        assertEquals("limit=20&profitType=-1&page=1", query("/ja/v1/boss/profits/querybyday"));
        String today = lines(row(flow.recyclerView, 0).itemView);
        // profitType 1 shows the supplier-sales profit label and profitType 0 the store-purchase
        // one.
        assertTrue(today.contains("今天  周三") && today.contains("+8.00") && today.contains("供货商销售分润"));
        String older = lines(row(flow.recyclerView, 1).itemView);
        assertTrue(older.contains("2026-01-03  周六") && older.contains("门店采购分润"));

        // filter: supplier-sales profits of yesterday
        flow.findViewById(R.id.nav_bar_right_text).performClick();
        Intent filterIntent = next(flow);
        assertStarted(FilterActivity.class, filterIntent);
        // filter_type 1 tells FilterActivity which set of filter choices to show.
        assertEquals(1, filterIntent.getIntExtra("filter_type", 0));
        FilterActivity filter = start(FilterActivity.class, filterIntent);
        RecyclerView types = (RecyclerView) filter.findViewById(R.id.recyclerView);
        idleUntil(() -> lines(types).contains("供货商销售"));
        rowOf(withText(types, "供货商销售")).performClick();
        filter.findViewById(R.id.rb_yesterday).performClick();
        withText(root(filter), "确定").performClick();
        assertTrue(filter.isFinishing());
        int sent = server.requests().size();
        // The two screens are built separately, so the filter's result is handed back by hand with
        // the Intent that started it.
        shadowOf(flow).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        idleUntil(() -> server.requests().size() > sent);
        // The query sends month and day without leading zeros, so yesterday's date is split and
        // each part parsed: a day part of 07 becomes 7.
        String[] y = DateUtils.getYesterday().split("-");
        String day = Integer.parseInt(y[0]) + "-" + Integer.parseInt(y[1]) + "-" + Integer.parseInt(y[2]);
        // Yesterday is both start and end, and profitType 1 comes from the chosen supplier-sales
        // type; paging starts again at page 1.
        assertEquals("limit=20&startTime=" + day + "&endTime=" + day + "&profitType=1&page=1",
                query("/ja/v1/boss/profits/querybyday"));

        // the record, then its order
        idleUntil(() -> lines(flow.recyclerView).contains("+8.00"));
        // The same canned page answers the filtered request, so row 0 is still record 1 with
        // profitOrderId 7001.
        row(flow.recyclerView, 0).itemView.performClick();
        Intent recordIntent = next(flow);
        assertStarted(MyPartnerProfitDetailActivity.class, recordIntent);
        MyPartnerProfitDetailActivity record = start(MyPartnerProfitDetailActivity.class, recordIntent);
        idleUntil(() -> lines(root(record)).contains("FR1"));
        assertTrue(lines(root(record)).contains("8.00") && lines(root(record)).contains("PO7001"));
        // The click is taken by the MyItemView holding the order-number label, not by the label
        // text, so the ancestor is clicked.
        ancestor(withText(root(record), "分润订单号"), MyItemView.class).performClick();
        Intent orderIntent = next(record);
        assertStarted(MyParnterProfitDetail2Activity.class, orderIntent);
        // The order screen gets the record's profitOrderId (7001) and its profitType (1), which
        // decide what the order screen requests and lists.
        assertEquals(7001, orderIntent.getIntExtra("id", 0));
        assertEquals(1, orderIntent.getIntExtra("profitType", -1));

        // The order screen makes two requests, the order detail and the per-order profits, so both
        // answers are registered before it is built.
        server.answer("GET", "/ja/v1/boss/supplier/order/detail/7001", ok("{\"id\":7001,\"orderNo\":\"SO7001\",\"orderStatus\":3,"
                + "\"payType\":1,\"totalDiscount\":\"1.00\",\"deliveryFee\":\"5.00\",\"payAmount\":\"104.00\",\"orderTime\":\"2026-12-16 09:00\","
                + "\"contactName\":\"王店长\",\"contactTel\":\"13800138000\",\"receiptAddress\":\"长宁路1号\",\"orderRemarks\":\"上午送\","
                + "\"storeName\":\"供货商甲\",\"storeTel\":\"021-6660000\",\"orderItems\":["
                + "{\"productName\":\"矿泉水\",\"unit\":\"箱\",\"salePrice\":\"20.00\",\"totalPrice\":\"40.00\",\"productNumber\":2},"
                + "{\"productName\":\"方便面\",\"unit\":\"箱\",\"salePrice\":\"30.00\",\"totalPrice\":\"60.00\",\"productNumber\":2}]}"));
        server.answer("GET", "/ja/v1/boss/profits/querybyorder", ok("{\"totalProfitAmount\":\"10.50\",\"profits\":["
                + "{\"id\":1,\"storeName\":\"一级合伙人\",\"profitAmount\":\"8.00\",\"profitType\":1},"
                + "{\"id\":2,\"storeName\":\"二级合伙人\",\"profitAmount\":\"2.50\",\"profitType\":1},"
                + "{\"id\":3,\"storeName\":\"采购合伙人\",\"profitAmount\":\"1.00\",\"profitType\":0}]}"));
        MyParnterProfitDetail2Activity order = start(MyParnterProfitDetail2Activity.class, orderIntent);
        // The two answers arrive separately, so the wait needs text from each: a profit entry and
        // an order item.
        idleUntil(() -> lines(root(order)).contains("二级合伙人") && lines(root(order)).contains("方便面"));
        // The per-order profit request is keyed by the order id alone.
        assertEquals("orderId=7001", server.last("GET", "/ja/v1/boss/profits/querybyorder").query);
        String shown = lines(root(order));
        // orderStatus 3 shows the delivered label and payType 1 the cash label.
        assertTrue(shown.contains("已配送") && shown.contains("现金支付") && shown.contains("SO7001") && shown.contains("上午送"));
        assertTrue(shown.contains("王店长(13800138000)") && shown.contains("矿泉水") && shown.contains("供货商销售分润"));
        // Only profit entries of the record's type 1 are listed; the entry with profitType 0 is
        // left out.
        assertFalse(shown.contains("采购合伙人"));
        // the record's profit total (fault: it stayed empty)
        assertEquals("10.50", ((MyItemView) order.findViewById(R.id.miv_total_profit)).getValue());
    }

    @Test
    public void promotionQrCodesShowAndSave() throws Exception {
        login(1, 0);
        // Each tab asks for its own code by type; both answers are URLs on the test server, so
        // image loads are recorded too.
        server.answer("GET", "/ja/v1/boss/relationships/80001/qrcode?type=0", ok("\"" + server.url() + "qr/type0.png\""));
        server.answer("GET", "/ja/v1/boss/relationships/80001/qrcode?type=1", ok("\"" + server.url() + "qr/type1.png\""));
        // Only the first tab's image is answered; the second must never be requested, as the last
        // assertion checks.
        server.answer("GET", "/qr/type0.png", "\"png-bytes\"");
        GeneralizeQrCodeActivity qr = start(GeneralizeQrCodeActivity.class, intent(GeneralizeQrCodeActivity.class));
        TabLayout tabs = (TabLayout) qr.findViewById(R.id.tab_layout);
        String[] titles = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.generalize_qr_code);
        // The tabs are built from the generalize_qr_code string array, one tab per entry.
        assertEquals(titles.length, tabs.getTabCount());
        assertEquals(titles[1], tabs.getTabAt(1).getText().toString());
        // the answer reaches the page some time after the request is recorded: its loading dialog
        // closes once the page keeps the code's address, which saving needs
        idleUntil(() -> server.last("GET", "/ja/v1/boss/relationships/80001/qrcode") != null
                && !ShadowDialog.getLatestDialog().isShowing());
        // Only type 0 is requested while the first tab is showing.
        assertEquals("type=0", server.last("GET", "/ja/v1/boss/relationships/80001/qrcode").query);
        // The invite text is built from the store number 80001.
        assertTrue(lines(root(qr)).contains("邀请码80001"));

        withText(root(qr), "保存二维码").performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("已保存到"));
        // The toast text after its prefix is the saved file path, so the file can be checked on
        // disk.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("已保存到".length()));
        // The saved file's name starts with the first tab's title and an underscore.
        assertTrue(saved.getName().startsWith(titles[0] + "_") && saved.exists());
        assertNull(server.last("GET", "/qr/type1.png"));
    }
}
