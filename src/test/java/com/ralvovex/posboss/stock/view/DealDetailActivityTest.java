/*
 * Checks the goods detail screen opened two ways, from a store's goods row and from a goodDetail
 * deep link, and how its plus button writes to the local cart. open() registers the detail and
 * other-goods answers for goods 41 of supplier 2 before building the screen, because the screen
 * requests both as it starts. bar() joins the total and the submit text so each assertion checks
 * the sum and the shortfall to the start price at once.
 */
package com.ralvovex.posboss.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.utils.DeepLinkRouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** E3: goods detail with add to cart, opened from a supplier's store and from a goodDetail link. */
@Config(qualifiers = "w400dp-h1600dp")
public class DealDetailActivityTest extends CartServerTest {

    private static final String OK = ProviderHomeActivityTest.OK;

    private DealDetailActivity open(Intent intent) {
        server.answer("GET", "/ja/v1/boss/supplier/detail/41", OK + StockTabTest.goods(41, 2, "可乐", "2.5") + "}");
        server.answer("GET", "/ja/v1/boss/supplier/product/otherlist/2/41", OK + "["
                + StockTabTest.goods(42, 2, "雪碧", "3") + "," + StockTabTest.goods(43, 2, "芬达", "3.5") + "]}");
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, intent).setup().get();
        // 芬达 is the last entry of the other-goods list, so once it shows, both requests have been
        // answered.
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("芬达|"));
        return detail;
    }

    private static String bar(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_buy_price)).getText() + " "
                + ((TextView) screen.findViewById(R.id.btn_submit)).getText();
    }

    @Test
    public void fromTheStoreKeepsAnUntickedLineUnticked() throws Exception {
        login(2, 0);
        ProviderHomeActivityTest.answerStore(server);
        ProviderHomeActivity store = ProviderHomeActivityTest.openStore();
        click(row(store.findViewById(R.id.category_view), "可乐").findViewById(R.id.iv_add));
        click(store.findViewById(R.id.buy_car));
        // Unticks cola in the cart panel; the assertion below confirms the stored line's flag.
        click(row(store.findViewById(R.id.buy_car_view), "可乐").findViewById(R.id.cb_select));
        assertFalse(DealOperator.getInstance(store).queryIsSelectById(2, 410));

        clickText(store.findViewById(R.id.category_view), "可乐");
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(DealDetailActivity.class.getName(), intent.getComponent().getClassName());
        DealDetailActivity detail = open(intent);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("可乐|") && shown.contains("500ml|") && shown.contains("雪碧|"));

        // one more from the detail: counted, still unticked, so not in the total
        click(detail.findViewById(R.id.add_sub_view).findViewById(R.id.iv_add));
        // The detail's plus raises the stored count to 2 without ticking the line again.
        assertEquals(2, DealOperator.getInstance(detail).queryCountById(2, 410));
        assertFalse(DealOperator.getInstance(detail).queryIsSelectById(2, 410));
        // The only line is unticked, so the total is ¥0.00 and all 10.00 of the start price is
        // missing.
        assertEquals("¥0.00 还差¥10.00元起送", bar(detail));
    }

    @Test
    public void fromALinkTakesTheSupplierOfTheLoadedGoods() throws Exception {
        login(2, 0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The link carries only the goods id, 41; the supplier comes from the loaded goods'
        // supplierId, 2, which is why the count is read under supplier 2.
        DeepLinkRouter.dispatch(1, caller, "goodDetail:41");
        DealDetailActivity detail = open(shadowOf(caller).getNextStartedActivity());
        assertEquals(DealDetailActivity.class.getName(), detail.getComponentName().getClassName());

        click(detail.findViewById(R.id.add_sub_view).findViewById(R.id.iv_add));
        click(detail.findViewById(R.id.add_sub_view).findViewById(R.id.iv_add));
        assertEquals(2, DealOperator.getInstance(detail).queryCountById(2, 410));
        // Two at 2.5 make 5.00, leaving 5.00 to the start price of 10; the dot shows the 2 pieces.
        assertEquals("¥5.00 还差¥5.00元起送", bar(detail));
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_dot)).getText().toString());
    }

    @Test
    public void aLargeLineKeepsItsCents() throws Exception {
        login(2, 0);
        server.answer("GET", "/ja/v1/boss/supplier/detail/41", OK + StockTabTest.goods(41, 2, "整车可乐", "150000.01")
                .replace("\"startPrice\":\"10\"", "\"startPrice\":\"200000\"") + "}");
        server.answer("GET", "/ja/v1/boss/supplier/product/otherlist/2/41", OK + "[]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkRouter.dispatch(1, caller, "goodDetail:41");
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idleUntil(() -> texts(detail.getWindow().getDecorView()).contains("整车可乐|"));

        click(detail.findViewById(R.id.add_sub_view).findViewById(R.id.iv_add));
        // 200000 minus 150000.01 must come out as exactly 49999.99, so rounding of the cents
        // anywhere in the total would show up here.
        assertEquals("¥150000.01 还差¥49999.99元起送", bar(detail));
    }
}
