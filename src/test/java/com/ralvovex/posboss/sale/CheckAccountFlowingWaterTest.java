/*
 * Covers the reconciliation list, its FilterActivity and an entry's detail screen. openList stubs
 * the list and payment-type endpoints, builds the list screen and stores it in the list field,
 * which openFilter and confirm both read, so openList must run first. openFilter taps the
 * title-bar action, checks the request code and builds the filter from the intent that was
 * started. confirm presses "确定", hands the filter's result back to the list and waits for the
 * list's next request. The query strings recorded by the fake server show which filter values
 * reach the list request.
 */
package com.ralvovex.posboss.sale;

import static com.ralvovex.posboss.sale.Screens.row;
import static com.ralvovex.posboss.sale.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.sale.model.PaymentTypeBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** F2: the reconciliation list, its filter (with reset) and an entry's detail. */
public class CheckAccountFlowingWaterTest extends ServerTest {

    private static final String LIST = "/ja/v1/boss/reconciliation/list";

    /**
     * Calendar months start at 0, hence the +1. No zero padding is added, so offset -1 on
     * 2026-01-10 gives "2026-1-9", the same form the filter shows ("2026-1-15").
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Set by openList; openFilter and confirm start from it and hand results back to it.
     */
    private CheckAccountFlowingWaterActivity list;

    private CheckAccountFlowingWaterActivity openList() throws Exception {
        login(0, 0);
        // Both entries fall on the same date. Entry 11 comes first and has settleTips; entry 12
        // has none.
        server.answer("GET", LIST, "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"id\":11,\"dateNote\":\"2026-01-03\",\"week\":\"周六\",\"daySettleCount\":2,\"daySettleAmount\":\"30.00\","
                + "\"createTimeText\":\"10:05\",\"tradeAmount\":\"20.00\",\"settleSubName\":\"微信支付\",\"settleTips\":\"次日到账\"},"
                + "{\"id\":12,\"dateNote\":\"2026-01-03\",\"week\":\"周六\",\"daySettleCount\":2,\"daySettleAmount\":\"30.00\","
                + "\"createTimeText\":\"09:30\",\"tradeAmount\":\"10.00\",\"settleSubName\":\"支付宝\"}]}}");
        // Two payment types, so the filter waits for exactly two rows. The second, 会员卡, has type
        // 2.
        server.answer("GET", "/ja/v1/boss/paymenttype/list",
                "{\"statusCode\":0,\"data\":[{\"type\":1,\"name\":\"扫码收款\"},{\"type\":2,\"name\":\"会员卡\"}]}");
        list = Robolectric.buildActivity(CheckAccountFlowingWaterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckAccountFlowingWaterActivity.class)).setup().get();
        // Waits until both stubbed entries have reached the adapter.
        idleUntil(() -> list.recyclerView.getAdapter().getItemCount() >= 2);
        return list;
    }

    /** Opens the filter the way the title bar's 筛选 does. */
    private FilterActivity openFilter() {
        list.findViewById(R.id.nav_bar_right_text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        // The list must start the filter for a result with this request code; confirm depends on
        // it to route the result back.
        assertEquals(0x8001, started.requestCode);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        RecyclerView types = filter.findViewById(R.id.recyclerView);
        idleUntil(() -> types.getAdapter().getItemCount() == 2);
        return filter;
    }

    /** Confirms the filter and hands its result back to the list; returns the result. */
    private Intent confirm(FilterActivity filter) {
        int before = server.requests().size();
        // clickText comes from ServerTest and finds the button by its text, not by its id.
        clickText(filter.getWindow().getDecorView(), "确定");
        assertTrue(filter.isFinishing());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // receiveResult matches the pending request by the intent the filter was started with, so
        // passing filter.getIntent() delivers the result under 0x8001.
        shadowOf(list).receiveResult(filter.getIntent(), Activity.RESULT_OK, result);
        // Counting requests before the click means only a new list load can satisfy the wait, and
        // isLoading false means its answer has been applied.
        idleUntil(() -> server.requests().size() > before && !list.isLoading);
        return result;
    }

    @Test
    public void listFiltersResetAndDetail() throws Exception {
        openList();
        String first = server.last("GET", LIST).query;
        // The unfiltered first load sends payType=0 and page=1 and no settleType.
        assertTrue(first, first.contains("payType=0") && first.contains("page=1") && !first.contains("settleType"));
        View row = row(list.recyclerView, 0);
        assertEquals("微信支付", text(row, R.id.tv_name));
        assertEquals("20.00", text(row, R.id.tv_amount));
        // dateNote and week are joined with two spaces.
        assertEquals("2026-01-03  周六", text(row, R.id.tv_date));
        // The header combines daySettleCount and daySettleAmount, so 2 and "30.00" become
        // "共2笔，¥30.00".
        assertEquals("共2笔，¥30.00", text(row, R.id.tv_total_amount));
        assertEquals("次日到账", text(row, R.id.settle_tips));
        assertEquals("支付宝", text(row(list.recyclerView, 1), R.id.tv_name));
        // Row 1 shares row 0's date, so its date header is hidden.
        assertEquals(View.GONE, row(list.recyclerView, 1).findViewById(R.id.head_layout).getVisibility());

        // type 会员卡, wallet 支付宝, yesterday
        FilterActivity filter = openFilter();
        assertEquals("收款类型", text(filter.getWindow().getDecorView(), R.id.type_name));
        // Row 1 is 会员卡, which has type 2 and becomes settleType=2. In the assertions below, 支付宝
        // becomes payType=3, and yesterday sets both startTime and endTime to day(-1).
        row(filter.findViewById(R.id.recyclerView), 1).performClick();
        filter.findViewById(R.id.rb_zhifubaopay).performClick();
        filter.findViewById(R.id.rb_yesterday).performClick();
        assertEquals(day(-1), text(filter.getWindow().getDecorView(), R.id.tv_start_time));
        Intent result = confirm(filter);
        assertEquals(2, ((PaymentTypeBean) result.getSerializableExtra("paymentTypeBean")).type);
        String filtered = server.last("GET", LIST).query;
        assertTrue(filtered, filtered.contains("settleType=2") && filtered.contains("payType=3")
                && filtered.contains("startTime=" + day(-1)) && filtered.contains("endTime=" + day(-1)));

        // 重置 drops type, wallet and dates again
        filter = openFilter();
        row(filter.findViewById(R.id.recyclerView), 0).performClick();
        filter.findViewById(R.id.rb_wxinpay).performClick();
        filter.findViewById(R.id.rb_today).performClick();
        clickText(filter.getWindow().getDecorView(), "重置");
        assertFalse(((RadioButton) filter.findViewById(R.id.rb_wxinpay)).isChecked());
        assertFalse(((RadioButton) filter.findViewById(R.id.rb_today)).isChecked());
        // After reset the start field shows its "请选择" placeholder again.
        assertEquals("请选择", text(filter.getWindow().getDecorView(), R.id.tv_start_time));
        result = confirm(filter);
        // The reset result carries no payment type and no start time, so the next query falls back
        // to payType=0 with no settleType and no startTime.
        assertNull(result.getSerializableExtra("paymentTypeBean"));
        assertNull(result.getStringExtra("startTime"));
        String reset = server.last("GET", LIST).query;
        assertTrue(reset, reset.contains("payType=0") && !reset.contains("settleType") && !reset.contains("startTime"));

        // a row opens its detail
        row(list.recyclerView, 0).performClick();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        // The row's id, 11, is handed on as flow_details_id, and the detail loads /detail/11.
        assertEquals(11, detailIntent.getIntExtra("flow_details_id", 0));
        server.answer("GET", "/ja/v1/boss/reconciliation/detail/11", "{\"statusCode\":0,\"data\":{\"id\":11,"
                + "\"tradeAmount\":\"20.00\",\"settleName\":\"微信收款\",\"storeName\":\"一号店\",\"settleNo\":\"S-1\","
                + "\"procedureFee\":\"0.12\",\"settleAmount\":\"19.88\",\"strSettleStatus\":\"已结算\",\"payNo\":\"P-9\"}}");
        FlowDetailsPageActivity detail = Robolectric.buildActivity(FlowDetailsPageActivity.class, detailIntent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The detail loads asynchronously; the tradeAmount appearing with its ¥ prefix marks it as
        // bound.
        idleUntil(() -> hasText(root, "¥20.00"));
        for (String shown : new String[]{"流水详情页", "微信收款", "一号店", "S-1", "¥0.12", "¥19.88", "已结算", "P-9"}) {
            assertTrue(shown, hasText(root, shown));
        }
    }

    /** The wallet and the date shortcut are chosen apart: picking a day keeps the wallet checked. */
    @Test
    public void dateShortcutKeepsWalletChecked() throws Exception {
        openList();
        FilterActivity filter = openFilter();
        // 微信 maps to payType=4, and today's shortcut must not clear it, as the query below
        // confirms.
        filter.findViewById(R.id.rb_wxinpay).performClick();
        filter.findViewById(R.id.rb_today).performClick();
        assertTrue(((RadioButton) filter.findViewById(R.id.rb_wxinpay)).isChecked());
        assertTrue(((RadioButton) filter.findViewById(R.id.rb_today)).isChecked());
        confirm(filter);
        String query = server.last("GET", LIST).query;
        assertTrue(query, query.contains("payType=4") && query.contains("startTime=" + day(0)));
    }

    /** A January start date is still January when its picker opens again. */
    @Test
    public void reopenedPickerKeepsAJanuaryDate() throws Exception {
        openList();
        FilterActivity filter = openFilter();
        clickText(filter.getWindow().getDecorView(), "开始时间");
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2026, 0, 15);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2026-1-15", text(filter.getWindow().getDecorView(), R.id.tv_start_time));

        clickText(filter.getWindow().getDecorView(), "开始时间");
        // Confirming the reopened picker unchanged must give back the same date, so the picker has
        // to reopen on January 15.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("2026-1-15", text(filter.getWindow().getDecorView(), R.id.tv_start_time));
    }
}
