/*
 * Builds MainActivity with stubbed home figures and unread count. It checks that the figures are
 * shown, that the home request carries the token header, that two figures are stored in
 * PreferenceHelper, and where each entry leads. A second MainActivity is then built while the home
 * endpoint answers with an unparseable body. It must still show the first run's figures, which
 * makes the stored values its fallback when the load fails.
 */
package com.ralvovex.posboss.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.sale.model.MsgBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** F1: the sales home shows and caches the day's figures, shows the unread badge and opens its entries. */
public class SaleFragmentTest extends ServerTest {

    /**
     * Reads a TextView's text straight off the activity's view tree.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String next(MainActivity main, int clickId) {
        idleUntil(() -> true); // lets ButterKnife's debouncer take the next click
        main.findViewById(clickId).performClick();
        // getNextStartedActivity removes the start it returns, so each call to next sees only the
        // activity started by its own click.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsFiguresAndBadgeAndOpensEntries() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/home/pageData", "{\"statusCode\":0,\"data\":{\"storeName\":\"一号店\","
                + "\"accountBalance\":\"88.50\",\"unSettleAmount\":\"12.00\","
                + "\"income\":{\"todayIncome\":\"300.00\",\"yesterdayIncome\":\"250.00\"}}}");
        server.answer("GET", "/ja/v1/boss/message/unread/count",
                "{\"statusCode\":0,\"data\":{\"notifyUnReadStatus\":true,\"afficheUnReadStatus\":true}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The figures and the unread badge come from two separate requests, so the test waits for
        // both.
        idleUntil(() -> "300.00".equals(text(main, R.id.tv_today_sale))
                && main.findViewById(R.id.tv_sale_dot).getVisibility() == View.VISIBLE);

        assertEquals("一号店", text(main, R.id.tv_store_name));
        // The yesterday figure carries the "昨日营收(元): " label prefix.
        assertEquals("昨日营收(元): 250.00", text(main, R.id.tv_yesterday_sale));
        assertEquals("12.00", text(main, R.id.tv_account_save));
        assertEquals("88.50", text(main, R.id.tv_account_withdrawal));
        // The home request's token header holds "tk-1", the token the test session uses.
        assertEquals("tk-1", server.last("GET", "/ja/v1/boss/home/pageData").header("token"));
        // todayIncome and withdrawalAmount are stored under these keys, so the second activity
        // below can show them.
        assertEquals("300.00", PreferenceHelper.getInstance().getString("todayIncome"));
        assertEquals("88.50", PreferenceHelper.getInstance().getString("withdrawalAmount"));

        // amount_layout and tv_cash_flow both open the reconciliation list, while tv_cash_now
        // opens the settlement screen.
        assertEquals(CheckAccountFlowingWaterActivity.class.getName(), next(main, R.id.amount_layout));
        assertEquals(CheckAccountFlowingWaterActivity.class.getName(), next(main, R.id.tv_cash_flow));
        assertEquals(SettlementSituationActivity.class.getName(), next(main, R.id.tv_cash_now));
        // the unread answer leaves the badge as the layout starts it (shown), and a tap before it
        // has arrived hands the message screen nothing: the test taps until it hands the answer
        Intent[] started = new Intent[1];
        // Each attempt taps once and takes one started intent, and the wait ends only when a start
        // carries a msgcount extra.
        idleUntil(() -> {
            main.findViewById(R.id.img_sale_dot).performClick();
            started[0] = shadowOf(main).getNextStartedActivity();
            return started[0] != null && started[0].getSerializableExtra("msgcount") != null;
        });
        Intent msg = started[0];
        assertEquals(MsgActivity.class.getName(), msg.getComponent().getClassName());
        // The unread flags from the count answer are passed to the message screen inside the
        // msgcount extra.
        assertTrue(((MsgBean) msg.getSerializableExtra("msgcount")).afficheUnReadStatus);
        // After the message screen has been opened, the sales badge is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_sale_dot).getVisibility());

        // a later start whose load fails shows the figures kept from the last success
        server.answer("GET", "/ja/v1/boss/home/pageData", "not json");
        // The home endpoint now answers "not json", so this activity's load fails.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Counting at least two home requests makes sure the failed load has been made before the
        // kept figures are checked.
        idleUntil(() -> server.requests().stream().filter(r -> r.path.equals("/ja/v1/boss/home/pageData")).count() >= 2
                && "300.00".equals(text(again, R.id.tv_today_sale)));
        assertEquals("一号店", text(again, R.id.tv_store_name));
        assertEquals("昨日营收(元): 250.00", text(again, R.id.tv_yesterday_sale));
        assertEquals("12.00", text(again, R.id.tv_account_save));
        assertEquals("88.50", text(again, R.id.tv_account_withdrawal));
    }
}
