/*
 * Covers accounts receivable from the operation entry: period totals and store list, one store's
 * grouped documents, a document's detail, and collecting money on an order. The chosen period
 * travels in the AccountsReceivable extra and reappears in every query. The store screen's first
 * tab is read through FragmentCache, which the helpers use directly. Collecting finishes the bill
 * screen, posts the gathering, and makes the store screen reload its documents and its totals.
 */
package com.ralvovex.posboss.operation.accountsReceivable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.core.FragmentCache;
import com.ralvovex.posboss.operation.OperationEntrySteps;
import com.ralvovex.posboss.operation.model.AccountsReceivable;
import com.ralvovex.posboss.operation.model.BillsDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;

import shopserver.ShopServer;

/** C17: accounts receivable, a store's documents and one document; C18: collect money on it. */
public class AccountsReceivableActivityTest extends OperationEntrySteps {

    private static final String API = "/ja/v1/boss/supplier/accounts/receivable";
    /**
     * Today's date in ISO form, the default start and end of the period.
     */
    private static final String TODAY = LocalDate.now().toString();

    private AccountsReceivableActivity openReceivables() throws Exception {
        login(1, 0);
        // Closing amounts are opening plus increase minus collected: totals 300 + 120 − 50 = 370,
        // and the stores 100 + 20 − 10 = 110 and 200 + 100 − 40 = 260.
        server.answer("GET", API + "/total", ok("{\"statInitialAmount\":\"300.00\",\"statIncreasedAmount\":\"120.00\","
                + "\"statRetractileAmount\":\"50.00\",\"statTerminalAmount\":\"370.00\"}"));
        server.answer("GET", API, page("[{\"storeNo\":\"S01\",\"storeName\":\"东门小卖部\",\"initialAmount\":\"100.00\","
                + "\"increasedAmount\":\"20.00\",\"terminalAmount\":\"110.00\",\"retractileAmout\":\"10.00\"},"
                + "{\"storeNo\":\"S02\",\"storeName\":\"西街便利店\",\"initialAmount\":\"200.00\","
                + "\"increasedAmount\":\"100.00\",\"terminalAmount\":\"260.00\",\"retractileAmout\":\"40.00\"}]"));
        AccountsReceivableActivity list = start(AccountsReceivableActivity.class, clickOperationEntry("应收欠款")).get();
        // The list and the totals come from separate calls, so both the last store and the closing
        // total are awaited.
        idleUntil(() -> lines(list).contains("西街便利店") && lines(list).contains("¥370.00"));
        return list;
    }

    /** From the list, the first store's documents: two groups, an order with a receipt and a return. */
    private AccountsReceivableDetailActivity openStore(AccountsReceivableActivity list) {
        // Group 501 is an order with receipt 601 nested under it; group 502 is a return with no
        // children.
        server.answer("GET", API + "/detail", page("[{\"id\":501,\"type\":1,\"type_text\":\"订单\",\"orderNo\":\"DD501\","
                + "\"finishTime\":\"" + TODAY + "\",\"terminalAmount\":\"100.00\",\"retractileAmout\":\"0.00\","
                + "\"receivablesInfo\":[{\"id\":601,\"type\":2,\"type_text\":\"收款\",\"orderNo\":\"SK601\","
                + "\"giftAmount\":\"2.00\",\"retractileAmout\":\"10.00\"}]},"
                + "{\"id\":502,\"type\":3,\"type_text\":\"退单\",\"orderNo\":\"TD502\",\"finishTime\":\"" + TODAY + "\","
                + "\"terminalAmount\":\"90.00\",\"retractileAmout\":\"0.00\"}]"));
        // Tapping the first row, store S01, opens its screen with the store and the current
        // period.
        clickRow(list.recyclerView, 0);
        AccountsReceivableDetailActivity store = start(AccountsReceivableDetailActivity.class, next(list)).get();
        // The document list lives in the cached first-tab fragment, not in the activity's own
        // views.
        ExpandableListView documents = (ExpandableListView) allTab().findViewById(R.id.id_expand_list);
        // two groups with their documents and the loading footer
        idleUntil(() -> documents.getCount() == 6);
        // Scrolls back to the top after loading so later reads begin at the first group.
        documents.setSelection(0);
        idleUntil(() -> true);
        return store;
    }

    /** The store screen's first tab, 全部. */
    private static View allTab() {
        return FragmentCache.getAccountsReceivableDetailFragment(0).getView();
    }

    /** Clicks the document row that shows this number in the first tab. */
    private static Intent clickDocument(AccountsReceivableDetailActivity store, String orderNo) {
        View row = withText(allTab(), orderNo);
        while (!(row.getParent() instanceof ExpandableListView)) row = (View) row.getParent();
        ExpandableListView list = (ExpandableListView) row.getParent();
        // The climb stops at the row that is a direct child of the list, because performItemClick
        // needs that row and its flat position.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return next(store);
    }

    private static ShopServer.Request lastTo(ShopServer server, String path, String queryPart) {
        // Keeps the last request whose path matches exactly and whose query contains the part, or
        // null when none does.
        return server.requests().stream().filter(r -> r.path.equals(path) && r.query.contains(queryPart))
                .reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void showsTotalsStoresDocumentsAndOneDocument() throws Exception {
        AccountsReceivableActivity list = openReceivables();
        String shown = lines(list);
        assertTrue(shown, shown.contains("应收欠款"));
        assertTrue(shown, shown.contains("¥300.00\n") && shown.contains("¥120.00\n") && shown.contains("¥50.00\n"));
        assertTrue(shown, shown.contains("东门小卖部\n期初：¥100.00\n增加：¥20.00\n期末：¥110.00\n收回：¥10.00"));
        assertTrue(shown, shown.contains("西街便利店"));
        // With no period chosen, both calls use today as start and end date; the list also sends
        // limit 20 and page 1.
        assertEquals("startDate=" + TODAY + "&endDate=" + TODAY, server.last("GET", API + "/total").query);
        assertEquals("limit=20&startDate=" + TODAY + "&endDate=" + TODAY + "&page=1", server.last("GET", API).query);

        // a tip shows the amount; the menu switches the period to this month
        list.findViewById(R.id.stat_terminal_layout).performClick();
        // Tapping a total shows its full amount in a dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("¥370.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        ShadowDialog.getLatestDialog().dismiss();
        list.findViewById(R.id.nav_bar_right_icon).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.popup_layout).getVisibility());
        list.findViewById(R.id.tv_month).performClick();
        YearMonth month = YearMonth.now();
        // The month's first day is written as -1 without a leading zero, while the end is
        // YearMonth's full last date; both must match the queries exactly.
        String from = month + "-1";
        String to = month.atEndOfMonth().toString();
        // the totals and the list are asked for at once; the list shows again once its answer is in
        idleUntil(() -> ("limit=20&startDate=" + from + "&endDate=" + to + "&page=1").equals(server.last("GET", API).query)
                && server.requests().stream().filter(r -> r.path.equals(API + "/total")).count() == 2
                && lines(list).contains("西街便利店"));
        assertEquals("startDate=" + from + "&endDate=" + to, server.last("GET", API + "/total").query);
        assertEquals(month.toString(), ((TextView) list.findViewById(R.id.tv_current_time)).getText().toString());

        AccountsReceivableDetailActivity store = openStore(list);
        // The store screen gets the period in its extra: the start date and the month label.
        AccountsReceivable picked = (AccountsReceivable) store.getIntent().getSerializableExtra("accounts_receivable");
        assertEquals(from, picked.startDate);
        assertEquals(month.toString(), picked.currentTime);
        shown = lines(store);
        // The store header lists opening, increase, collected and closing, in that order: 100, 20,
        // 10, 110.
        assertTrue(shown, shown.contains("应收欠款明细\n") && shown.contains("东门小卖部\n" + month + "\n¥100.00\n¥20.00\n¥10.00\n¥110.00"));
        assertTrue(shown, shown.contains("全部") && shown.contains("订单") && shown.contains("收款") && shown.contains("退单"));
        // each group shows its own record first, then its documents
        shown = lines(allTab());
        assertTrue(shown, shown.contains(TODAY + "\nDD501\n订单号：\n单据类型：订单\n期末应收：¥100.00\n收回：¥0.00\n"
                + "SK601\n收款单号：\n单据类型：收款\n优惠金额：¥2.00\n收回：¥10.00\n"));
        ExpandableListView documents = (ExpandableListView) allTab().findViewById(R.id.id_expand_list);
        // Position 3 scrolls down to the second group, the return TD502.
        documents.setSelection(3);
        idleUntil(() -> true);
        shown = lines(allTab());
        assertTrue(shown, shown.contains(TODAY + "\nTD502\n退单号：\n单据类型：退单\n期末应收：¥90.00"));
        // the first tab asks for every type, the next one (kept beside it) for orders
        ShopServer.Request all = lastTo(server, API + "/detail", "type=0");
        // The first tab sends the store number S01 as memberId, type 0 and a page size of 10,
        // unlike the store list's 20.
        assertEquals("startDate=" + from + "&endDate=" + to + "&memberId=S01&type=0&page=1&limit=10", all.query);
        assertTrue(lastTo(server, API + "/detail", "type=1") != null);

        server.answer("GET", "/ja/v1/boss/supplier/document/detail", ok("{\"id\":601,\"type\":2,\"memberName\":\"东门小卖部\","
                + "\"contactName\":\"赵六\",\"orderNo\":\"SK601\",\"operateTime\":\"" + TODAY + " 09:30:00\","
                + "\"orderItems\":[{\"productName\":\"可乐\",\"barcode\":\"6901\",\"salePrice\":\"3.00\",\"productNumber\":\"2\",\"unit\":\"瓶\"},"
                + "{\"productName\":\"雪碧\",\"barcode\":\"6902\",\"salePrice\":\"2.50\",\"productNumber\":\"4\",\"unit\":\"瓶\"}]}"));
        documents.setSelection(0);
        idleUntil(() -> true);
        // Tapping the nested receipt queries the detail by its own id and type, 601 and 2.
        BillsDetailsActivity bill = start(BillsDetailsActivity.class, clickDocument(store, "SK601")).get();
        idleUntil(() -> lines(bill).contains("雪碧"));
        assertEquals("id=601&type=2", server.last("GET", "/ja/v1/boss/supplier/document/detail").query);
        shown = lines(bill);
        assertTrue(shown, shown.contains("收款详情\n"));
        assertTrue(shown, shown.contains("订单号：SK601\n优惠金额：¥2.00\n收回：¥10.00\n"));
        assertTrue(shown, shown.contains("可乐\n6901\n¥3.00\n2瓶\n雪碧\n6902\n¥2.50\n4瓶\n"));
        // below the lines, who and when
        ((android.support.v7.widget.RecyclerView) bill.findViewById(R.id.recyclerView)).scrollToPosition(2);
        idleUntil(() -> true);
        shown = lines(bill);
        assertTrue(shown, shown.contains("东门小卖部") && shown.contains("赵六") && shown.contains(TODAY + " 09:30:00"));
        // only an order can be collected on
        assertEquals(View.GONE, bill.findViewById(R.id.btn_bills_details).getVisibility());
    }

    @Test
    public void collectsMoneyOnAnOrderAndReloadsTheStore() throws Exception {
        AccountsReceivableDetailActivity store = openStore(openReceivables());
        // This bill carries orderId 9001, yet the gathering below is posted with the document id
        // 501.
        server.answer("GET", "/ja/v1/boss/supplier/document/detail", ok("{\"id\":501,\"type\":1,\"orderId\":\"9001\","
                + "\"memberName\":\"东门小卖部\",\"orderNo\":\"DD501\",\"terminalAmount\":\"100.00\","
                + "\"orderItems\":[{\"productName\":\"可乐\",\"barcode\":\"6901\",\"salePrice\":\"3.00\",\"productNumber\":\"20\",\"unit\":\"瓶\"},"
                + "{\"productName\":\"雪碧\",\"barcode\":\"6902\",\"salePrice\":\"2.50\",\"productNumber\":\"16\",\"unit\":\"瓶\"}]}"));
        BillsDetailsActivity bill = start(BillsDetailsActivity.class, clickDocument(store, "DD501")).get();
        idleUntil(() -> lines(bill).contains("雪碧"));
        assertTrue(lines(bill).contains("订单详情\n订单号：DD501\n应收金额：¥100.00\n"));

        // Collecting hands the bill to CollectMoneyActivity and finishes the bill screen.
        bill.findViewById(R.id.btn_bills_details).performClick();
        Intent collectIntent = next(bill);
        assertTrue(bill.isFinishing());
        CollectMoneyActivity collect = start(CollectMoneyActivity.class, collectIntent).get();
        assertEquals("东门小卖部", ((MyItemView) collect.findViewById(R.id.item_customer_name)).getValue());
        assertEquals("100.00", ((MyItemView) collect.findViewById(R.id.item_customer_arrears)).getValue());
        type(collect, R.id.item_collection, "120");
        type(collect, R.id.item_discount_amount, "5");
        // Change is collection plus discount minus arrears: 120 + 5 − 100 = 25.00.
        assertEquals("¥25.00", ((MyItemView) collect.findViewById(R.id.item_change_amount)).getValue());

        // leaving with a discount typed asks first and stays
        collect.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前收款未结束，是否继续？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Choosing to continue keeps the screen open, and nothing is posted.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(collect.isFinishing());
        assertNull(server.last("POST", API + "/gathering"));

        collect.findViewById(R.id.item_pay_way).performClick();
        PopupWindow payWay = latestPopup();
        payWay.getContentView().findViewById(R.id.btn_bank_card_pay).performClick();
        // Bank card shows as 银行卡 and is sent as payType 2.
        assertEquals("银行卡", ((MyItemView) collect.findViewById(R.id.item_pay_way)).getValue());
        // The note's trailing space is trimmed before sending.
        typeText(collect, R.id.item_note, "月底结清 ");

        // The gathering answer has statusCode 0 and carries the toast text in msg.
        server.answer("POST", API + "/gathering", "{\"statusCode\":0,\"msg\":\"收款成功\",\"data\":null}");
        server.answer("GET", API + "/detail/storetotal", ok("{\"initialAmount\":\"100.00\",\"increasedAmount\":\"20.00\","
                + "\"retractileAmout\":\"135.00\",\"terminalAmount\":\"-15.00\"}"));
        // Counted before submitting, so a later rise proves the documents were fetched again.
        int detailCalls = (int) server.requests().stream().filter(r -> r.path.equals(API + "/detail")).count();
        withText(collect, "确认收款").performClick();
        // The collect screen finishes once the POST succeeds.
        idleUntil(collect::isFinishing);
        assertEquals("收款成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = body(server.last("POST", API + "/gathering"));
        assertEquals("501", sent.get("orderId").getAsString());
        assertEquals("120", sent.get("dealAmount").getAsString());
        assertEquals("5", sent.get("giftAmount").getAsString());
        assertEquals(2, sent.get("payType").getAsInt());
        assertEquals("月底结清", sent.get("remark").getAsString());

        // the store screen reloads its documents from page 1 and its totals
        idleUntil(() -> lines(store).contains("¥-15.00"));
        assertTrue(server.requests().stream().filter(r -> r.path.equals(API + "/detail")).count() > detailCalls);
        ShopServer.Request totals = server.last("GET", API + "/detail/storetotal");
        // The totals query keeps the store and the period, which here is still today because this
        // test never switches to the month.
        assertEquals("memberId=S01&startDate=" + TODAY + "&endDate=" + TODAY, totals.query);
        assertTrue(lines(store).contains("¥100.00\n¥20.00\n¥135.00\n¥-15.00"));
    }

    @Test
    public void changeCountsThePrefilledCollection() throws Exception {
        // Starts the collect screen directly with a minimal bill: id 501 and arrears 100.00.
        login(1, 0);
        BillsDetails details = new BillsDetails();
        details.id = 501;
        details.terminalAmount = "100.00";
        CollectMoneyActivity collect = start(CollectMoneyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CollectMoneyActivity.class).putExtra("bills_details", details)).get();
        type(collect, R.id.item_discount_amount, "5");
        // The collection field starts filled with the arrears, so a discount of 5 gives 100 + 5 −
        // 100 = 5.00.
        assertEquals("¥5.00", ((MyItemView) collect.findViewById(R.id.item_change_amount)).getValue());
        // a number still being typed counts as zero
        type(collect, R.id.item_collection, ".");
        // A lone dot counts as zero: 0 + 5 − 100 = −95.00.
        assertEquals("¥-95.00", ((MyItemView) collect.findViewById(R.id.item_change_amount)).getValue());
    }
}
