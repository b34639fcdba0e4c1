/*
 * Reaches the goods picker the way a new split rule does: menu, then split rules, then the add
 * screen's large-goods row. The picker is built from the intent that row started for a result. The
 * test checks the category and goods queries sent on load, searches by keyword, taps the first
 * row, and reads the DealInfo the picker finishes with. It then hands that result back to the add
 * screen. The goods and find helpers locate the goods list by walking the view tree.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.deal.view.DealSelect4Activity;
import com.ralvovex.posboss.deal.view.DealSplitActivity;
import com.ralvovex.posboss.deal.view.UpdateSplitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B17: the goods picker, as a new split rule opens it (mode 1): by category and keyword, a tap picks. */
public class DealSelect4ActivityTest extends ServerTest {

    @Test
    public void picksOneStandardGoodsItem() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/operation/splitrule/list", ExecuteSplitRuleActivityTest.RULES);
        server.answer("GET", "/ja/v1/boss/commodity/category/list", GoodsCategoryActivityTest.CATEGORIES);
        server.answer("GET", "/ja/v1/boss/commodity/list", GoodsCategoryActivityTest.DEALS);
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_split).performClick();
        DealSplitActivity rules = Screens.next(menu, DealSplitActivity.class);
        Screens.withText(Screens.root(rules), "新增").performClick();
        UpdateSplitActivity add = Screens.next(rules, UpdateSplitActivity.class);
        add.findViewById(R.id.rv_add_large).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        DealSelect4Activity picker = Robolectric.buildActivity(DealSelect4Activity.class, pick).setup().get();
        // The goods list is found only once a list with rows has loaded, so this wait also covers
        // the answer to the first goods request.
        idleUntil(() -> goods(picker) != null);
        assertEquals("choice=0&is_whole=true", server.last("GET", "/ja/v1/boss/commodity/category/list").query);
        String query = server.last("GET", "/ja/v1/boss/commodity/list").query;
        // The first goods request is filtered to category 11 and to standard goods only.
        assertTrue(query, query.contains("categoryId=11") && query.contains("is_standard=true"));

        ((EditText) picker.findViewById(R.id.edt_keyword)).setText("可乐");
        Screens.withText(Screens.root(picker), "搜索").performClick();
        // Waiting on the request's query ensures that the rows checked next come from the keyword
        // search, not from the initial load.
        idleUntil(() -> server.last("GET", "/ja/v1/boss/commodity/list").query.contains("search="));
        RecyclerView shown = goods(picker);
        idleUntil(() -> shown.getAdapter().getItemCount() >= 2);
        assertEquals("可乐", Screens.rowText(shown, 0, R.id.tv_title));
        // One tap both finishes the picker and sets its result; the picked goods has id 1.
        Screens.click(Screens.row(shown, 0));
        assertTrue(picker.isFinishing());
        DealInfo picked = (DealInfo) shadowOf(picker).getResultIntent().getSerializableExtra("deal_info");
        assertEquals(1, picked.id);

        // the rule screen takes it as the large side
        Screens.giveBack(add, picker);
        assertEquals("可乐", Screens.text(add, R.id.tv_large_deal_name));
    }

    /** The picker's goods list (the one showing goods rows, not the category tabs). */
    private static RecyclerView goods(DealSelect4Activity picker) {
        // A one-slot array lets the recursive walk hand back its match; it stays null until a
        // qualifying list is in the tree.
        RecyclerView[] found = new RecyclerView[1];
        find(Screens.root(picker), found);
        return found[0];
    }

    /**
     * Walks the tree depth first. A RecyclerView counts only if it has at least one item and its
     * first row contains the spec layout. A later match overwrites an earlier one.
     */
    private static void find(View view, RecyclerView[] found) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            RecyclerView list = (RecyclerView) view;
            if (Screens.row(list, 0).findViewById(R.id.lny_deal_spec) != null) found[0] = list;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
