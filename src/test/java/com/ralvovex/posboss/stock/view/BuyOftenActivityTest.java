/*
 * Checks the frequently bought list reached through DeepLinkRouter. A bare activity dispatches the
 * link, and the intent it starts builds BuyOftenActivity. The test checks the first page request
 * and each goods' spec and lowest price, then checks that a tap passes the goods as the hot_goods
 * extra to the price comparison screen.
 */
package com.ralvovex.posboss.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvovex.posboss.common.utils.DeepLinkRouter;
import com.ralvovex.posboss.stock.model.HotGoods;

import org.junit.Test;
import org.robolectric.Robolectric;

/** E9: the frequently bought goods from the stock home's link, each opening its price comparison. */
public class BuyOftenActivityTest extends CartServerTest {

    @Test
    public void listsFrequentGoodsAndOpensTheirComparison() throws Exception {
        login(2, 0);
        // ProviderHomeActivityTest.OK opens the answer, and each goods' salePriceMin is shown as ¥
        // plus the value plus 起.
        server.answer("GET", "/ja/v1/boss/product/frequent", ProviderHomeActivityTest.OK + "{\"count\":2,\"data\":["
                + "{\"id\":11,\"name\":\"可乐\",\"spec\":\"330ml\",\"salePriceMin\":\"2.5\"},"
                + "{\"id\":13,\"name\":\"方便面\",\"spec\":\"5连包\",\"salePriceMin\":\"12\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the activity from the caller, and the test then builds
        // BuyOftenActivity from the intent that was started.
        DeepLinkRouter.dispatch(1, caller, "purchaseBuyOften");
        BuyOftenActivity often = Robolectric.buildActivity(BuyOftenActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
        View screen = often.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("方便面|"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains("最常购买|") && shown.contains("可乐|") && shown.contains("¥2.5起|")
                && shown.contains("5连包|") && shown.contains("¥12起|"));
        // The first page asks for 20 goods.
        assertEquals("limit=20&page=1", server.last("GET", "/ja/v1/boss/product/frequent").query);

        clickText(screen, "方便面");
        Intent compare = shadowOf(often).getNextStartedActivity();
        assertEquals(GoodsDetailsStockActivity.class.getName(), compare.getComponent().getClassName());
        // The tapped row's id 13 arrives inside the hot_goods extra.
        assertEquals(13, ((HotGoods) compare.getSerializableExtra("hot_goods")).id);
    }
}
