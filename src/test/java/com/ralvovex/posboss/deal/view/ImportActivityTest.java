/*
 * Checks the import of the platform goods library. Pressing import first asks the server for the
 * library. A non-empty library leads to a confirm dialog, which finishes the screen and starts
 * ImportService; the service calls the import endpoint and posts a refresh event on RxBus for the
 * goods list. An empty library only shows a toast and starts no service. Robolectric records a
 * started service instead of running it, so the test builds and starts the service itself from the
 * recorded intent.
 */
package com.ralvovex.posboss.deal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.service.ImportService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/** A13/B14: importing the platform goods library reaches the shop's server and refreshes the goods list. */
public class ImportActivityTest extends ServerTest {

    /** ImportActivity as GoodsCategoryActivity starts it, with the import button pressed. */
    private ImportActivity pressImport() throws Exception {
        login(0, 0);
        ImportActivity screen = Robolectric.buildActivity(ImportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImportActivity.class)).setup().get();
        screen.findViewById(R.id.btn_import).performClick();
        // Waits only for the library request, not for its result, so each test can assert its own
        // outcome.
        idleUntil(() -> server.last("GET", "/ja/v1/boss/product/libraries") != null);
        return screen;
    }

    @Test
    public void importRunsOnTheShopServerAndRefreshesGoods() throws Exception {
        // A library count of 2 with a single page is taken as non-empty.
        server.answer("GET", "/ja/v1/boss/product/libraries", "{\"statusCode\":0,\"data\":{\"count\":2,\"total\":2,"
                + "\"currPage\":1,\"totalPage\":1,\"hasNext\":false}}");
        server.answer("GET", "/ja/v1/boss/commoditybank/import", "{\"statusCode\":0}");
        List<Object> events = new ArrayList<>();
        // Subscribes before the service runs so its event is not missed; the subscription is
        // dropped in finally because the RxBus instance outlives this test.
        Subscription refresh = RxBus.getInstance().observeType(RxBusMsg.DealListActivityEvent.class).subscribe(events::add);
        try {
            ImportActivity screen = pressImport();
            // The confirm dialog appears only after the library answer has been handled.
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("商品将在5分钟内导入完成，请留意",
                    ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleUntil(screen::isFinishing);

            Intent service = shadowOf(screen).getNextStartedService();
            assertEquals(ImportService.class.getName(), service.getComponent().getClassName());
            // startCommand takes flags 0 and start id 1, running the service's command on the
            // intent the screen started it with.
            Robolectric.buildService(ImportService.class, service).create().startCommand(0, 1);
            // The refresh event is posted only after the import call is answered, so the header
            // checks below see that request.
            idleUntil(() -> events.size() == 1);
            assertEquals("tk-1", server.last("GET", "/ja/v1/boss/commoditybank/import").header("token"));
            assertEquals("80001", server.last("GET", "/ja/v1/boss/commoditybank/import").header("storeNo"));
            // The event asks the goods list for a refresh rather than some other update.
            assertTrue(((RxBusMsg.DealListActivityEvent) events.get(0)).isRefresh);
        } finally {
            refresh.unsubscribe();
        }
    }

    @Test
    public void emptyLibraryImportsNothing() throws Exception {
        // A count of 0, with no paging fields, is what marks the library as empty here.
        server.answer("GET", "/ja/v1/boss/product/libraries", "{\"statusCode\":0,\"data\":{\"count\":0}}");
        ImportActivity screen = pressImport();
        idleUntil(() -> "平台商品库未配置".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedService());
    }
}
