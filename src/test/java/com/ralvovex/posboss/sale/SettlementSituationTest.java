/*
 * Stubs two settlement records and checks how SettlementSituationActivity shows them. Position 0
 * holds the header, and each record after it shows its time, its ¥ amount, a labelled fee and a
 * labelled settlement way.
 */
package com.ralvovex.posboss.sale;

import static com.ralvovex.posboss.sale.Screens.row;
import static com.ralvovex.posboss.sale.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** F3: the settlement records, under their fixed header. */
public class SettlementSituationTest extends ServerTest {

    @Test
    public void showsSettlementRows() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/settlement/list", "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"id\":1,\"settleTime\":\"2026-01-04 08:00\",\"receiveAmount\":\"99.00\",\"procedureFee\":\"0.60\",\"strReceiveWay\":\"银行卡\"},"
                + "{\"id\":2,\"settleTime\":\"2026-01-03 08:00\",\"receiveAmount\":\"50.00\",\"strReceiveWay\":\"零钱\"}]}}");
        SettlementSituationActivity screen = Robolectric.buildActivity(SettlementSituationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettlementSituationActivity.class)).setup().get();
        // One header plus the two records makes at least 3 items.
        idleUntil(() -> screen.recyclerView.getAdapter().getItemCount() >= 3);

        assertEquals("结算情况", screen.getTitleBar().getHeaderTitle());
        // The first load asks for page 1.
        assertTrue(server.last("GET", "/ja/v1/boss/settlement/list").query.contains("page=1"));
        // position 0 is the header
        View first = row(screen.recyclerView, 1);
        assertEquals("2026-01-04 08:00", text(first, R.id.tv_date));
        assertEquals("¥99.00", text(first, R.id.tv_amount));
        // procedureFee "0.60" is shown after the "支付通道手续费：¥" label.
        assertEquals("支付通道手续费：¥0.60", text(first, R.id.tv_poundage));
        assertEquals("结算方式:银行卡", text(first, R.id.tv_jsfs));
        // The second record has no procedureFee, so only its amount and its way are checked.
        View second = row(screen.recyclerView, 2);
        assertEquals("¥50.00", text(second, R.id.tv_amount));
        assertEquals("结算方式:零钱", text(second, R.id.tv_jsfs));
    }
}
