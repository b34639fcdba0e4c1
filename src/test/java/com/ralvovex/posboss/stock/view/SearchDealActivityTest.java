/*
 * Drives the goods search screen against the canned HTTP server from CartServerTest. It answers
 * the popular-search request and starts SearchDealActivity the way the stock home does, with
 * supplier id -1. It then checks four things: an empty word is refused, typed, hot and history
 * words each start HotGoodSearchResultActivity with the word as the keyword extra, history is kept
 * newest first and can be cleared, and the result screen queries and lists goods. Each answer is
 * registered on server before the screen that asks for it is built.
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
import com.ralvovex.posboss.stock.model.HotGoods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** E6: goods search from the stock home: hot words, typed words, history, results. */
public class SearchDealActivityTest extends CartServerTest {

    /**
     * Reuses the success-envelope prefix; every answer below appends its data plus one closing
     * brace for the envelope.
     */
    private static final String OK = ProviderHomeActivityTest.OK;

    @Test
    public void searchesByTypedAndHotWordsKeepsHistoryAndListsResults() throws Exception {
        login(2, 0);
        server.answer("GET", "/ja/v1/boss/search/popularsearch", OK + "[{\"id\":1,\"keyword\":\"方便面\"},{\"id\":2,\"keyword\":\"矿泉水\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The Intent this helper starts is taken from the caller's shadow and used to build the
        // real screen, so whatever extras it sets reach SearchDealActivity.
        SearchDealActivity.startForSupplier(caller, -1);
        ActivityController<SearchDealActivity> controller = Robolectric.buildActivity(SearchDealActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        SearchDealActivity search = controller.get();
        View screen = search.getWindow().getDecorView();
        // Screen texts come back each followed by '|', so seeing the second hot word with its
        // separator means the hot list has rendered.
        idleUntil(() -> texts(screen).contains("矿泉水|"));
        // A fresh login has no search history, so the history flow holds no text yet.
        assertEquals("", texts(search.findViewById(R.id.flow_history)));

        // an empty word is refused and nothing is asked
        clickText(screen, "搜索");
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        // No Intent was started, so the empty-word check stops before any navigation.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.edt_keyword)).setText("雪碧");
        clickText(screen, "搜索");
        // getNextStartedActivity removes the Intent it returns, so each later call sees only the
        // navigation that follows.
        Intent typed = shadowOf(search).getNextStartedActivity();
        assertEquals(HotGoodSearchResultActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("雪碧", typed.getStringExtra("keyword"));
        clickText(search.findViewById(R.id.flowLayout), "方便面");
        assertEquals("方便面", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));

        // back on the screen: history newest first; clearing hides it
        controller.pause().resume();
        idleUntil(() -> search.findViewById(R.id.flow_history).getVisibility() == View.VISIBLE);
        assertEquals("方便面|雪碧|", texts(search.findViewById(R.id.flow_history)));
        clickText(search.findViewById(R.id.flow_history), "雪碧");
        assertEquals("雪碧", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
        // The delete icon clears the history, and the flow is then hidden rather than left empty.
        click(search.findViewById(R.id.iv_delete));
        idleUntil(() -> search.findViewById(R.id.flow_history).getVisibility() == View.GONE);

        // the results of the typed word
        server.answer("GET", "/ja/v1/boss/purchase/supplier/hotproduct", OK + "{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"id\":11,\"name\":\"雪碧500ml\",\"salePriceMin\":\"2.8\"},{\"id\":12,\"name\":\"雪碧2L\",\"salePriceMin\":\"6.5\"}]}}");
        // Built from the typed search's Intent, so the result screen receives the typed word as
        // its keyword.
        HotGoodSearchResultActivity results = Robolectric.buildActivity(HotGoodSearchResultActivity.class, typed).setup().get();
        idleUntil(() -> texts(results.getWindow().getDecorView()).contains("雪碧2L|"));
        // A row shows the name, then salePriceMin with a currency sign and a suffix, e.g. 2.8
        // becomes '¥2.8起'.
        assertTrue(texts(results.getWindow().getDecorView()).contains("雪碧500ml|¥2.8起|"));
        // The query asks for page 1 of 15 and carries the word percent-encoded as UTF-8.
        assertEquals("limit=15&page=1&search=%E9%9B%AA%E7%A2%A7", server.last("GET", "/ja/v1/boss/purchase/supplier/hotproduct").query);
        clickText(results.getWindow().getDecorView(), "雪碧2L");
        Intent compare = shadowOf(results).getNextStartedActivity();
        assertEquals(GoodsDetailsStockActivity.class.getName(), compare.getComponent().getClassName());
        // The tapped row passes its whole HotGoods model to the details screen; id 12 is the
        // second goods in the answer.
        assertEquals(12, ((HotGoods) compare.getSerializableExtra("hot_goods")).id);
    }
}
