/*
 * Tests the member list. open() logs in with a store category, queues two members on the search
 * path and waits until they are bound. The first test covers the query sent on load, the row text,
 * the refusal of an empty search, a keyword search, a type tab that keeps the keyword, and the web
 * detail opened from a row. The second test checks that category 1 opens a native customer detail
 * instead, and what that screen shows.
 */
package com.ralvovex.posboss.member;

import static com.ralvovex.posboss.sale.Screens.row;
import static com.ralvovex.posboss.sale.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F8: the member list with its type tabs and search, and a member's detail. */
public class MemberSearchActivityTest extends ServerTest {

    private static final String SEARCH = "/ja/v1/boss/member/search";

    private MemberSearchActivity open(int storeCategory) throws Exception {
        login(storeCategory, 0);
        // Member 41 has a telephone and member 42 has none, which changes how each name is shown.
        server.answer("GET", SEARCH, "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"memberId\":41,\"memberType\":0,\"memberName\":\"张三\",\"telephone\":\"13900000001\",\"memberPoints\":120,\"totalAmount\":\"560.00\"},"
                + "{\"memberId\":42,\"memberType\":1,\"memberName\":\"李四\",\"memberPoints\":30,\"totalAmount\":\"80.00\"}]}}");
        MemberSearchActivity list = Robolectric.buildActivity(MemberSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberSearchActivity.class)).setup().get();
        idleUntil(() -> list.recyclerView.getAdapter().getItemCount() >= 2 && !list.isLoading);
        return list;
    }

    @Test
    public void listsSearchesAndFiltersMembers() throws Exception {
        MemberSearchActivity list = open(0);
        String first = server.last("GET", SEARCH).query;
        // The first load sends keyword and memberType empty and asks for page 1.
        assertTrue(first, first.contains("keyword=&") && first.contains("memberType=&") && first.contains("page=1"));
        View row = row(list.recyclerView, 0);
        assertEquals("张三(13900000001)", text(row, R.id.tv_name));
        assertEquals("120", text(row, R.id.tv_integral));
        assertEquals("下单总金额：560.00", text(row, R.id.tv_money));
        // Without a telephone, the row shows the name followed by the member id.
        assertEquals("李四：42", text(row(list.recyclerView, 1), R.id.tv_name));

        // an empty search sends nothing
        int sent = server.requests().size();
        list.findViewById(R.id.nav_bar_right_text).performClick();
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());

        ((EditText) list.findViewById(R.id.edt_keyword)).setText("张");
        list.findViewById(R.id.nav_bar_right_text).performClick();
        idleUntil(() -> server.requests().size() > sent && !list.isLoading);
        // The typed keyword goes out percent-encoded.
        assertTrue(server.last("GET", SEARCH).query.contains("keyword=%E5%BC%A0"));

        // 微信会员 keeps the keyword and asks for type 1
        clickText(list.findViewById(R.id.tab_select_view), "微信会员");
        // Waits for a search carrying memberType=1 and for loading to end before the keyword is
        // checked.
        idleUntil(() -> server.last("GET", SEARCH).query.contains("memberType=1") && !list.isLoading);
        assertTrue(server.last("GET", SEARCH).query.contains("keyword=%E5%BC%A0"));

        // a member opens the web detail
        row(list.recyclerView, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The URL carries token tk-1, store number 80001 and member id 42 from the tapped row.
        assertTrue(detail.getStringExtra("url").endsWith("/boss/menber/menberDetail?token=tk-1&storeNo=80001&menberId=42"));
        assertEquals("会员详情", detail.getStringExtra("title"));
    }

    @Test
    public void categoryOneOpensCustomerDetail() throws Exception {
        MemberSearchActivity list = open(1);
        assertEquals("客户列表", list.getTitleBar().getHeaderTitle());
        // Category 1 hides the points column.
        assertEquals(View.GONE, row(list.recyclerView, 0).findViewById(R.id.tv_integral).getVisibility());
        row(list.recyclerView, 0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // The customer row starts an intent holding memberId 41 under id, and that same intent
        // builds the detail screen below.
        assertEquals(41, intent.getIntExtra("id", 0));

        // This answer is keyed on member 41, the id taken from the intent.
        server.answer("GET", "/ja/v1/boss/member/memberdetail/41", "{\"statusCode\":0,\"data\":{\"memberId\":41,"
                + "\"memberName\":\"张三\",\"clientSource\":\"门店\",\"telephone\":\"13900000001\",\"orderCount\":7,"
                + "\"totalAmount\":\"560.00\",\"firstOrderDate\":\"2025-05-01\",\"lastOrderDate\":\"2026-01-02\"}}");
        MemberDetailActivity detail = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The amount is shown with a ¥ sign, and waiting for it shows the detail call has been
        // answered.
        idleUntil(() -> hasText(root, "¥560.00"));
        for (String shown : new String[]{"客户详情", "张三", "客户来源：门店", "13900000001", "下单总数", "7",
                "首次下单时间", "2025-05-01", "最近订单时间", "2026-01-02"}) {
            // Each label and value from the answer must appear somewhere in the window.
            assertTrue(shown, hasText(root, shown));
        }
    }
}
