/*
 * Covers the message centre, built with a MsgBean that marks announcements unread and against
 * stubbed message and announcement lists and their read PUTs. list() finds the RecyclerView
 * through the fragment in fl_content_msg each time it is called, so after the tab switch it reads
 * whatever that container holds. Tapping an unread message sends its read PUT, starts the screen
 * its action leads to and hides its dot. Switching tabs hides the announcement dot, and tapping an
 * announcement opens a web page whose url is the server url plus the content path.
 */
package com.ralvovex.posboss.sale;

import static com.ralvovex.posboss.sale.Screens.row;
import static com.ralvovex.posboss.sale.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.order.SaleOrderActivity;
import com.ralvovex.posboss.sale.model.MsgBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** F4: the message centre: messages are marked read and routed, announcements open their page. */
public class MsgActivityTest extends ServerTest {

    private static RecyclerView list(MsgActivity screen) {
        return ((android.support.v4.app.Fragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fl_content_msg)).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void readsRoutesMessagesAndOpensAnnouncements() throws Exception {
        login(0, 0);
        // Message 5 has status 0 and message 6 has status 1; the dot assertions below show that 0
        // is shown as unread and 1 as read.
        server.answer("GET", "/ja/v1/boss/message/list", "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"id\":5,\"title\":\"新订单\",\"content\":\"您有一笔新订单\",\"createTime\":\"10:00\",\"status\":0,\"action\":\"orderList\"},"
                + "{\"id\":6,\"title\":\"对账\",\"content\":\"昨日对账完成\",\"createTime\":\"09:00\",\"status\":1,\"action\":\"dailyReconciliation\"}]}}");
        // Only message 5 gets a read stub; the test never taps message 6.
        server.answer("PUT", "/ja/v1/boss/message/read/5", "{\"statusCode\":0}");
        server.answer("GET", "/ja/v1/boss/affiche/list", "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"id\":8,\"title\":\"春节公告\",\"subtitle\":\"放假安排\",\"updateTime\":\"01-02\",\"status\":0,\"content\":\"affiche/8.html\"},"
                + "{\"id\":9,\"title\":\"升级公告\",\"subtitle\":\"新版本\",\"updateTime\":\"01-01\",\"status\":1,\"content\":\"affiche/9.html\"}]}}");
        server.answer("PUT", "/ja/v1/boss/affiche/read/8", "{\"statusCode\":0}");
        MsgBean unread = new MsgBean();
        // With afficheUnReadStatus set, the announcements tab's dot tv_dot_2 starts visible.
        unread.afficheUnReadStatus = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class).putExtra("msgcount", unread);
        MsgActivity screen = Robolectric.buildActivity(MsgActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_dot_2).getVisibility());
        idleUntil(() -> list(screen).getAdapter().getItemCount() >= 2);

        View first = row(list(screen), 0);
        assertEquals("新订单", text(first, R.id.tv_title));
        assertEquals("您有一笔新订单", text(first, R.id.tv_left_1));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_dot).getVisibility());
        assertEquals(View.INVISIBLE, row(list(screen), 1).findViewById(R.id.tv_dot).getVisibility());

        first.performClick();
        // The start happens asynchronously after the tap, so the test waits for it before checking
        // the PUT and the target screen.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertNotNull(server.last("PUT", "/ja/v1/boss/message/read/5"));
        // The action "orderList" leads to SaleOrderActivity.
        assertEquals(SaleOrderActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The tapped row's dot is hidden once it has been read.
        assertEquals(View.INVISIBLE, row(list(screen), 0).findViewById(R.id.tv_dot).getVisibility());

        // the announcements tab hides its dot and lists the announcements
        screen.findViewById(R.id.tv_cap_2).performClick();
        // The wait covers the fragment's view not existing yet, and the first row still holding a
        // message title instead of an announcement title.
        idleUntil(() -> list(screen) != null && list(screen).getAdapter().getItemCount() >= 2
                && "春节公告".equals(text(row(list(screen), 0), R.id.tv_title)));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_dot_2).getVisibility());
        // An announcement's subtitle fills the same tv_left_1 slot that shows a message's content.
        assertEquals("放假安排", text(row(list(screen), 0), R.id.tv_left_1));
        row(list(screen), 0).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page url is server.url() followed by the announcement's content path,
        // "affiche/8.html".
        assertEquals(server.url() + "affiche/8.html", page.getStringExtra("url"));
        assertEquals("公告详情", page.getStringExtra("title"));
    }
}
