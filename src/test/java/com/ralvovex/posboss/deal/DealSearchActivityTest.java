/*
 * Drives the search screen against a stubbed server that answers the category and goods list
 * endpoints. The first test types a keyword and taps search, then checks that exactly one request
 * went out with the expected query. It reads the rows' price and unit text, opens the second row
 * in the goods editor, and checks that backing out restarts the search as a reused single-top
 * instance. The second test sets up the inventory screen first and expects a tapped row to start
 * only that screen.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.DealSearchActivity;
import com.ralvovex.posboss.deal.view.GoodDetailsStoreActicity;
import com.ralvovex.posboss.operation.InventoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B3 (and B4's return to the search): the search from the goods list finds goods by keyword, shows the lowest price's unit, opens one. */
public class DealSearchActivityTest extends ServerTest {

    @Test
    public void searchesByKeywordAndOpensTheEditor() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/commodity/category/list", GoodsCategoryActivityTest.CATEGORIES);
        server.answer("GET", "/ja/v1/boss/commodity/list", GoodsCategoryActivityTest.DEALS);
        DealSearchActivity search = Screens.search();
        // Counting requests before the search lets the check below prove that the search button
        // caused exactly one new request.
        int before = server.requests().size();

        ((EditText) search.findViewById(R.id.edt_keyword)).setText("可");
        Screens.withText(Screens.root(search), "搜索").performClick();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals(before + 1, server.requests().size());
        String query = server.last("GET", "/ja/v1/boss/commodity/list").query;
        // The typed keyword must arrive URL-encoded as the search parameter, together with
        // descending stock order, stock not queried, and the first page.
        assertTrue(query, query.contains("search=%E5%8F%AF") && query.contains("ordering=-total_stock")
                && query.contains("query_stock=false") && query.contains("page=1"));
        // The title is compared including its two trailing spaces, exactly as the row renders it.
        assertEquals("可乐  ", Screens.rowText(list, 0, R.id.tv_title));
        assertEquals("¥2.0 起", Screens.rowText(list, 0, R.id.tv_left_2));
        assertEquals("/瓶", Screens.rowText(list, 0, R.id.tv_right_two));
        assertEquals("¥3.5", Screens.rowText(list, 1, R.id.tv_left_2));

        Screens.row(list, 1).performClick();
        Intent editor = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodDetailsStoreActicity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the tapped row's whole DealInfo under deal_info; row 1 holds the
        // goods with id 2.
        assertEquals(2, ((DealInfo) editor.getSerializableExtra("deal_info")).id);

        // leaving the editor goes back to this search, reused at the top with its results
        GoodDetailsStoreActicity details = Robolectric.buildActivity(GoodDetailsStoreActicity.class, editor).setup().get();
        details.onBackPressed();
        Intent back = shadowOf(details).getNextStartedActivity();
        assertEquals(DealSearchActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP together with the single-top launch mode checked next brings an existing
        // search screen back instead of stacking a new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, Screens.launchMode(back));
    }

    @Test
    public void withTheInventoryOpenATapGoesBackToItAlone() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/commodity/category/list", GoodsCategoryActivityTest.CATEGORIES);
        server.answer("GET", "/ja/v1/boss/commodity/list", GoodsCategoryActivityTest.DEALS);
        // The inventory activity is built and set up before the search so that it exists when the
        // row is tapped.
        Robolectric.buildActivity(InventoryActivity.class).setup();
        DealSearchActivity search = Screens.search();
        ((EditText) search.findViewById(R.id.edt_keyword)).setText("可");
        Screens.withText(Screens.root(search), "搜索").performClick();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() >= 2);

        Screens.row(list, 1).performClick();
        assertEquals(InventoryActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // A second read of the queue must be empty, so the tap starts the inventory screen and
        // nothing else, not the editor.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
