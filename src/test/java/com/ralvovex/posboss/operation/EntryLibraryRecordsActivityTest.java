/*
 * Tests the stock record list and the statistics screen it opens. The list first asks for category
 * 0 from the first of the month to today. Each change of category, keyword, preset day or calendar
 * pick must send a new query with the other filters kept, and an end before the start is refused
 * without a request. Tapping a product passes its record and range to the statistics screen, whose
 * tabs read totals and moves from answers keyed on the exact query. Dates come from
 * LocalDate.now(), so expected queries are computed, not fixed.
 */
package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.core.FragmentCache;
import com.ralvovex.posboss.operation.model.EntryLibraryRecords;
import com.ralvovex.posboss.sale.DateSelectDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** C6: per-product stock in/out records by date, keyword and scan, and one product's statistics tabs. */
@Config(qualifiers = "w400dp-h2400dp")
public class EntryLibraryRecordsActivityTest extends ServerTest {

    private static final String RECORDS = "/ja/v1/boss/warehouse/outandin/list";
    private static final String TOTALS = "/ja/v1/boss/warehouse/outandin/ListBysummary";
    private static final String MOVES = "/ja/v1/boss/warehouse/outandin/detail";

    /**
     * Builds the unpadded form that the list and the calendar picks send: the fifth of January
     * gives year-1-5, whereas LocalDate.toString gives year-01-05.
     */
    private static String day(LocalDate d) {
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    /**
     * Opens the calendar from a start or end field, then calls onDateSelected on the fragment
     * tagged calendar. CalendarDay takes a zero-based month, hence the minus one. The idles let
     * the dialog appear and the new query go out.
     */
    private static void pick(EntryLibraryRecordsActivity records, int bound, LocalDate d) {
        records.findViewById(bound).performClick();
        idleUntil(() -> true);
        DateSelectDialogFragment dialog = (DateSelectDialogFragment) records.getSupportFragmentManager().findFragmentByTag("calendar");
        MaterialCalendarView calendar = (MaterialCalendarView) dialog.getDialog().findViewById(R.id.calendarView);
        dialog.onDateSelected(calendar, CalendarDay.from(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth()), true);
        idleUntil(() -> true);
    }

    @Test
    public void recordsFollowDatesAndKeywordAndOpenStatisticsPerTab() throws Exception {
        login(0, 0);
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);
        // Built by hand because the list's default start is the first of this month, in the
        // unpadded form.
        String monthStart = today.getYear() + "-" + today.getMonthValue() + "-1";
        server.answer("GET", "/ja/v1/boss/commodity/category/list", OK + "[{\"id\":3,\"name\":\"饮料\"},{\"id\":4,\"name\":\"零食\"}]}");
        server.answer("GET", RECORDS, OK + "{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"id\":41,\"name\":\"可乐\",\"out_stock\":\"12\",\"in_stock\":\"30\"},{\"id\":42,\"name\":\"雪碧\",\"out_stock\":\"4\",\"in_stock\":\"6\"}]}}");
        EntryLibraryRecordsActivity records = Robolectric.buildActivity(EntryLibraryRecordsActivity.class).setup().get();
        View screen = records.getWindow().getDecorView();
        // texts joins the window's texts with |, so both the category and the products must be
        // bound before the checks.
        idleUntil(() -> texts(screen).contains("雪碧|") && texts(screen).contains("饮料|"));
        assertTrue(texts(screen), texts(screen).contains("可乐|出库：12|入库：30|"));
        // The first query has limit 20, category 0, the month start to today unpadded, and page 1.
        assertEquals("limit=20&category=0&startDate=" + monthStart + "&endDate=" + day(today) + "&page=1", server.last("GET", RECORDS).query);

        records.findViewById(R.id.tv_classify).performClick();
        ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("零食", categories.getAdapter().getItem(1));
        // Position 1 is 零食 with id 4, so the next query must carry category=4 and the bar must
        // show that name.
        categories.performItemClick(null, 1, 1);
        idleUntil(() -> server.last("GET", RECORDS).query.startsWith("limit=20&category=4&") && !records.isLoading);
        assertTrue(texts(screen).contains("零食|"));

        ((EditText) records.findViewById(R.id.edt_keyword)).setText("可乐");
        records.findViewById(R.id.tv_search).performClick();
        // The keyword enters the query ahead of category 4, which is still selected.
        idleUntil(() -> server.last("GET", RECORDS).query.startsWith("limit=20&keyword=%E5%8F%AF%E4%B9%90&category=4") && !records.isLoading);

        records.findViewById(R.id.tv_date).performClick();
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dates.getContentView().findViewById(R.id.btn_yesterdays).performClick();
        // The yesterday button sends the padded LocalDate form as both start and end, unlike the
        // calendar picks.
        String y = yesterday.toString();
        idleUntil(() -> server.last("GET", RECORDS).query.contains("&startDate=" + y + "&endDate=" + y + "&") && !records.isLoading);

        // other times: an end before the start is refused and sends nothing
        records.findViewById(R.id.tv_date).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_other_times).performClick();
        // Choosing other times first queries today to today in the padded form.
        idleUntil(() -> server.last("GET", RECORDS).query.contains("&startDate=" + today + "&endDate=" + today + "&") && !records.isLoading);
        int sent = server.requests().size();
        // An end of yesterday against a start of today is refused with a toast, and the request
        // count stays the same.
        pick(records, R.id.tv_end_time, yesterday);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        pick(records, R.id.tv_start_time, yesterday.minusDays(1));
        // The new start goes out unpadded, while the end keeps today's padded value until it is
        // picked too.
        idleUntil(() -> server.last("GET", RECORDS).query.contains("&startDate=" + day(yesterday.minusDays(1)) + "&endDate=" + today + "&") && !records.isLoading);
        pick(records, R.id.tv_end_time, yesterday);
        idleUntil(() -> server.last("GET", RECORDS).query.contains("&endDate=" + day(yesterday) + "&") && !records.isLoading);

        // The tapped product's record and the range picked above travel to the statistics screen
        // as extras.
        clickText(screen, "雪碧");
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(42, ((EntryLibraryRecords) open.getSerializableExtra("entry_library_records")).id);
        String from = day(yesterday.minusDays(1));
        String to = day(yesterday);
        assertEquals(from, open.getStringExtra("start_time"));
        assertEquals(to, open.getStringExtra("end_time"));

        String range = "&startDate=" + from + "&endDate=" + to;
        // Totals answers are keyed on the full query: without stocktype for the first tab, and
        // with stocktype=in for the second.
        server.answer("GET", TOTALS + "?productId=42" + range, OK + "{\"out_stock\":\"4\",\"out_amount\":\"12\",\"in_stock\":\"6\",\"in_amount\":\"18\"}}");
        server.answer("GET", TOTALS + "?productId=42&stocktype=in" + range, OK + "{\"out_stock\":\"0\",\"out_amount\":\"0\",\"in_stock\":\"6\",\"in_amount\":\"18\"}}");
        // The moves answer without a query serves the first tab, while the second tab's exact
        // query gets its own answer below.
        server.answer("GET", MOVES, OK + "{\"count\":1,\"hasNext\":false,\"data\":[{\"operate_desc\":\"销售出库\",\"count\":\"4\",\"unit\":\"瓶\","
                + "\"stockorder\":{\"related_id\":7001}}]}}");
        server.answer("GET", MOVES + "?limit=20&productId=42&stocktype=in" + range + "&page=1", OK + "{\"count\":1,\"hasNext\":false,\"data\":["
                + "{\"operate_desc\":\"采购入库\",\"count\":\"6\",\"unit\":\"瓶\",\"stockorder\":{\"related_id\":7002}}]}}");
        EntryLibraryStatisticsActivity statistics = Robolectric.buildActivity(EntryLibraryStatisticsActivity.class, open).setup().get();
        View stats = statistics.getWindow().getDecorView();
        // FragmentCache holds the tab fragments by position; the first tab's view must show the
        // sale move before the checks run.
        idleUntil(() -> texts(stats).contains("出库：4|") && FragmentCache.getOperationFragment(0).getView() != null
                && texts(FragmentCache.getOperationFragment(0).getView()).contains("销售出库:4瓶|"));
        assertTrue(texts(stats), texts(stats).contains("雪碧|") && texts(stats).contains("入库金额：¥18|"));

        // The second tab's fragment must finish any load before its tab is selected.
        idleUntil(() -> !FragmentCache.getOperationFragment(1).isLoading);
        ((TabLayout) statistics.findViewById(R.id.tab_goods_category_title)).getTabAt(1).select();
        // Tab 1 shows the in-only totals, so out stock reads 0, along with the purchase move.
        idleUntil(() -> texts(stats).contains("出库：0|") && texts(FragmentCache.getOperationFragment(1).getView()).contains("采购入库:6瓶|"));
        // Confirms that the second tab asked for its moves with exactly this query.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals(MOVES)
                && r.query.equals("limit=20&productId=42&stocktype=in" + range + "&page=1")));
    }
}
