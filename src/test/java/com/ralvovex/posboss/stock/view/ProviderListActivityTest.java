/*
 * Tests the supplier directory and the supplier search, checking each step by the exact query sent
 * to the nearlist path. The directory is opened through the deep link router, sorted and filtered,
 * and a tapped supplier opens its store with its supplier_id. The search screen sends nothing
 * itself: it refuses an empty keyword, records a typed one and starts a result screen that does
 * the request. The history shows the keyword once the search screen is paused and resumed.
 */
package com.ralvovex.posboss.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.DeepLinkRouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** E10: the supplier directory with its sort and filters, and the supplier search with history. */
@Config(qualifiers = "w400dp-h1600dp")
public class ProviderListActivityTest extends CartServerTest {

    /**
     * Used by both the directory and the search results.
     */
    private static final String PATH = "/ja/v1/boss/purchase/supplier/nearlist";

    /**
     * Set once the directory is built; waitQuery reads its loading flag.
     */
    private ProviderListActivity list;

    /** Waits until the list asked with this query and has its answer (a tap while loading is dropped). */
    private void waitQuery(String query) {
        // The query can match while that request is still unanswered, so the loading flag is
        // checked as well.
        idleUntil(() -> query.equals(server.last("GET", PATH).query) && !list.isLoading);
    }

    @Test
    public void listsSortsFiltersAndSearchesSuppliers() throws Exception {
        login(2, 0);
        server.answer("GET", PATH, ProviderHomeActivityTest.OK + "{\"count\":2,\"data\":["
                + "{\"supplierId\":7,\"storeName\":\"鲜果行\",\"startPrice\":\"100\",\"deliveryTime\":\"24\",\"deliveryFee\":\"0\","
                + "\"authority\":1,\"activitys\":[{\"activityName\":\"苹果特价\",\"activityType\":0}]},"
                + "{\"supplierId\":8,\"storeName\":\"粮油店\",\"startPrice\":\"50\",\"deliveryTime\":\"12\",\"deliveryFee\":\"5\",\"activitys\":[]}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.dispatch(1, caller, "purchaseSuppliers");
        list = Robolectric.buildActivity(ProviderListActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        View screen = list.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("粮油店|") && !list.isLoading);
        String shown = texts(screen);
        // Start price, delivery time and fee fill the summary: 100, 24 and 0 give 免费配送, while a
        // fee of 5 gives 配送费¥5.
        assertTrue(shown, shown.contains("鲜果行|100元起送 | 24小时送达 | 免费配送|") && shown.contains("苹果特价|")
                && shown.contains("粮油店|50元起送 | 12小时送达 | 配送费¥5|"));
        // The first load sends 15 per page, -1 for authority and suppllierType, and no ordering.
        assertEquals("limit=15&authority=-1&suppllierType=-1&page=1", server.last("GET", PATH).query);

        // sort by speed, then filter: certified and bought before
        clickText(screen, "速度");
        // 速度 adds ascending supplier_delivery_time.
        waitQuery("limit=15&authority=-1&suppllierType=-1&ordering=supplier_delivery_time&page=1");
        clickText(screen, "筛选");
        click(list.findViewById(R.id.rb_certificationed));
        click(list.findViewById(R.id.rb_buyed_supper));
        click(list.findViewById(R.id.btn_button_right));
        // The certified and bought-before choices set authority and suppllierType to 1, and the
        // chosen sort is kept.
        waitQuery("limit=15&authority=1&suppllierType=1&ordering=supplier_delivery_time&page=1");
        clickText(screen, "粮油店");
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(ProviderHomeActivity.class.getName(), store.getComponent().getClassName());
        // The tapped row's supplierId, 8, goes to the store as supplier_id.
        assertEquals(8, store.getIntExtra("supplier_id", 0));

        // the search: an empty name is refused; a name is searched and kept in the history
        click(list.findViewById(R.id.nav_bar_right_icon));
        Intent searchIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(SupplierSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        ActivityController<SupplierSearchActivity> controller = Robolectric.buildActivity(SupplierSearchActivity.class, searchIntent).setup();
        SupplierSearchActivity search = controller.get();
        // Counts requests so far, so the search steps can be shown to send none.
        int asked = server.requests().size();
        clickText(search.getWindow().getDecorView(), "搜索");
        // An empty keyword only shows a toast and starts nothing.
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.edt_keyword)).setText("粮油");
        clickText(search.getWindow().getDecorView(), "搜索");
        Intent resultIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(SupplierSearchResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // Starting the result screen adds no request from the search screen.
        assertEquals(asked, server.requests().size());
        // The history list shows the saved keyword only after a pause and resume.
        controller.pause().resume();
        assertEquals("粮油|", texts(search.findViewById(R.id.flow_history)));

        SupplierSearchResultActivity result = Robolectric.buildActivity(SupplierSearchResultActivity.class, resultIntent).setup().get();
        idleUntil(() -> texts(result.getWindow().getDecorView()).contains("粮油店|"));
        // The result screen sends the keyword URL-encoded, together with the default filters.
        assertEquals("limit=15&authority=-1&suppllierType=-1&keyword=%E7%B2%AE%E6%B2%B9&page=1", server.last("GET", PATH).query);
        clickText(result.getWindow().getDecorView(), "鲜果行");
        // A tapped result opens that supplier's store; 鲜果行 is supplier 7.
        assertEquals(7, shadowOf(result).getNextStartedActivity().getIntExtra("supplier_id", 0));
    }
}
