/*
 * Tests the supplier store screen against canned answers for supplier 2: store header, category
 * list and one goods page. OK, answerStore and openStore are package-visible and reused by the
 * other cart and checkout tests here, so changing their JSON or waits affects those tests too.
 * Each test logs in, registers answers, opens the store through startProviderHome and then checks
 * the bottom bar and the local cart after taps. Tick flags are read from the database, which is
 * also where the last test makes a change behind the screen's back.
 */
package com.ralvovex.posboss.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** E2: a supplier's store: categories, add to cart, tick and untick in the cart panel, minimum order. */
@Config(qualifiers = "w400dp-h1600dp")
public class ProviderHomeActivityTest extends CartServerTest {

    /**
     * Opening of the response envelope with status 0; each answer appends its data and closes the
     * outer object with one more brace.
     */
    static final String OK = "{\"statusCode\":0,\"data\":";

    /** The store of supplier 2 as the stand-in sends it: start price 10, two categories, two goods. */
    static void answerStore(shopserver.ShopServer server) {
        // Start price 10, delivery time 24 and fee 0 give the header's 10元起送, 24小时送达 and 免费配送; the
        // two activitys entries give 2个活动.
        server.answer("GET", "/ja/v1/boss/purchase/supplier/detail/2", OK + "{\"supplierId\":2,\"storeName\":\"城东批发\","
                + "\"startPrice\":\"10\",\"deliveryTime\":\"24\",\"deliveryFee\":\"0\",\"authority\":1,\"activitys\":["
                + "{\"activityName\":\"可乐特价\",\"activityType\":0},{\"activityType\":1,\"giftsDesc\":\"满50送1箱\"}]}}");
        server.answer("GET", "/ja/v1/boss/commodity/category/list", OK + "[{\"id\":31,\"name\":\"饮料\"},{\"id\":32,\"name\":\"零食\"}]}");
        server.answer("GET", "/ja/v1/boss/commodity/list", OK + "{\"count\":2,\"total\":2,\"data\":["
                + StockTabTest.goods(41, 2, "可乐", "2.5") + "," + StockTabTest.goods(42, 2, "雪碧", "3") + "]}}");
    }

    /** Opens the store as the stock home's supplier row does. */
    static ProviderHomeActivity openStore() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProviderHomeActivity.startProviderHome(caller, 2);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ProviderHomeActivity store = Robolectric.buildActivity(ProviderHomeActivity.class, intent).setup().get();
        // Waits for 雪碧, the second goods, so the whole first page is drawn before the caller taps.
        idleUntil(() -> texts(store.getWindow().getDecorView()).contains("雪碧|"));
        return store;
    }

    /** Logged in, opens the store whose cola has one field of its JSON replaced. */
    private ProviderHomeActivity openStoreWithCola(String field, String replacement) throws Exception {
        login(2, 0);
        answerStore(server);
        // The field is swapped by plain text replace, which leaves the goods JSON unchanged if
        // that text isn't found.
        server.answer("GET", "/ja/v1/boss/commodity/list", OK + "{\"count\":2,\"total\":2,\"data\":["
                + StockTabTest.goods(41, 2, "可乐", "2.5").replace(field, replacement) + ","
                + StockTabTest.goods(42, 2, "雪碧", "3") + "]}}");
        return openStore();
    }

    /**
     * Joins total, submit text and dot count with spaces so one string checks the whole bar.
     */
    private static String bar(ProviderHomeActivity store) {
        return ((TextView) store.findViewById(R.id.tv_buy_price)).getText() + " "
                + ((TextView) store.findViewById(R.id.btn_submit)).getText() + " "
                + ((TextView) store.findViewById(R.id.tv_dot)).getText();
    }

    @Test
    public void addsToCartTicksAndUnticksAndReachesMinimumOrder() throws Exception {
        login(2, 0);
        answerStore(server);
        ProviderHomeActivity store = openStore();
        String shown = texts(store.getWindow().getDecorView());
        assertTrue(shown, shown.contains("城东批发|10元起送 | 24小时送达 | 免费配送|可乐特价|2个活动|")
                && shown.contains("饮料|零食|") && shown.contains("可乐|") && shown.contains("¥2.5|"));
        // The first page is for category 31, the first in the answered list, with 20 per page and
        // status 0.
        assertEquals("limit=20&categoryId=31&supplierId=2&page=1&status=0", server.last("GET", "/ja/v1/boss/commodity/list").query);

        // two cola and one sprite: 8.00 of the 10 minimum
        click(row(store.findViewById(R.id.category_view), "可乐").findViewById(R.id.iv_add));
        click(row(store.findViewById(R.id.category_view), "可乐").findViewById(R.id.iv_add));
        click(row(store.findViewById(R.id.category_view), "雪碧").findViewById(R.id.iv_add));
        // 2 × 2.5 + 3 = 8.00, leaving 2.00 to the start price of 10; the dot shows the 3 pieces.
        assertEquals("¥8.00 还差¥2.00元起送 3", bar(store));
        assertEquals(2, DealOperator.getInstance(store).queryCountById(2, 410));

        // the cart panel lists both lines; unticking cola leaves sprite's 3.00
        click(store.findViewById(R.id.buy_car));
        TextView all = (TextView) store.findViewById(R.id.cb_all_select);
        // The panel's select-all text counts 2 lines and 3 pieces.
        assertEquals("全选(已选2种3件)", all.getText().toString());
        click(row(store.findViewById(R.id.buy_car_view), "可乐").findViewById(R.id.cb_select));
        // Lets the tick change's work finish before the bar is read.
        idleUntil(() -> true);
        // Only sprite's 3.00 stays in the total, 7.00 short of 10, and the dot drops to sprite's 1
        // piece.
        assertEquals("¥3.00 还差¥7.00元起送 1", bar(store));
        assertFalse(DealOperator.getInstance(store).queryIsSelectById(2, 410));

        // another cola from the store list keeps the unticked line out of the total
        click(row(store.findViewById(R.id.category_view), "可乐").findViewById(R.id.iv_add));
        assertFalse(DealOperator.getInstance(store).queryIsSelectById(2, 410));
        // Plus on an unticked line raises its count to 3 but keeps it unticked, so the bar stays
        // the same.
        assertEquals(3, DealOperator.getInstance(store).queryCountById(2, 410));
        assertEquals("¥3.00 还差¥7.00元起送 1", bar(store));

        // four sprites reach the minimum
        for (int i = 0; i < 3; i++) click(row(store.findViewById(R.id.category_view), "雪碧").findViewById(R.id.iv_add));
        // Four sprites at 3 make 12.00, over the start price, so the submit text turns to 去结算 and
        // the dot shows 4.
        assertEquals("¥12.00 去结算 4", bar(store));

        // another category asks its goods
        clickText(store.findViewById(R.id.category_view), "零食");
        // Tapping another category reloads the goods list with that category's id.
        idleUntil(() -> server.last("GET", "/ja/v1/boss/commodity/list").query.contains("categoryId=32"));
    }

    @Test
    public void couponTypeWithoutItsCategoryOpensTheFirstCategory() throws Exception {
        login(2, 0);
        answerStore(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the store at type 2, which matches no answered category, so the first one, 31, is
        // loaded.
        ProviderHomeActivity.startProviderHomeWithType(caller, 2, 2);
        Robolectric.buildActivity(ProviderHomeActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // Waits on the request itself, since this test reads nothing from the screen.
        idleUntil(() -> server.last("GET", "/ja/v1/boss/commodity/list") != null);
        assertEquals("limit=20&categoryId=31&supplierId=2&page=1&status=0", server.last("GET", "/ja/v1/boss/commodity/list").query);
    }

    @Test
    public void minusAtTheMinimumOrderTakesTheLineOut() throws Exception {
        ProviderHomeActivity store = openStoreWithCola("\"buyMin\":1", "\"buyMin\":3");
        // With buyMin 3 the row shows 3瓶起订, and tapping it puts the minimum of 3 in the cart at
        // once.
        clickText(store.findViewById(R.id.category_view), "3瓶起订");
        assertEquals(3, DealOperator.getInstance(store).queryCountById(2, 410));

        // one less than the minimum order is no order: the line leaves the cart
        click(row(store.findViewById(R.id.category_view), "可乐").findViewById(R.id.iv_subtract));
        // Going below the minimum removes the line instead of leaving 2, and the row shows its
        // minimum-order label again.
        assertEquals(0, DealOperator.getInstance(store).queryCountById(2, 410));
        assertTrue(hasText(row(store.findViewById(R.id.category_view), "可乐"), "3瓶起订"));
    }

    @Test
    public void aTypedCountBelowTheCaseSizeOrdersOneCase() throws Exception {
        ProviderHomeActivity store = openStoreWithCola("\"buyAdd\":1", "\"buyAdd\":6");
        // Tapping the count opens a dialog for typing a count.
        click(row(store.findViewById(R.id.category_view), "可乐").findViewById(R.id.count_layout));
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_count)).setText("4");
        click(edit.getButton(DialogInterface.BUTTON_POSITIVE));
        // With buyAdd 6 a typed 4 becomes one full step of 6.
        assertEquals(6, DealOperator.getInstance(store).queryCountById(2, 410));
    }

    @Test
    public void reopeningThePanelKeepsALineUntickedElsewhere() throws Exception {
        login(2, 0);
        answerStore(server);
        ProviderHomeActivity store = openStore();
        click(row(store.findViewById(R.id.category_view), "可乐").findViewById(R.id.iv_add));
        click(row(store.findViewById(R.id.category_view), "雪碧").findViewById(R.id.iv_add));
        click(store.findViewById(R.id.buy_car));
        // Opening and closing the panel once lets it show all lines ticked before the change
        // below.
        click(store.findViewById(R.id.buy_car));
        // cola unticked in another screen's cart panel; this panel's box still shows all ticked
        DealTable cola = DealOperator.getInstance(store).queryById(2, 410);
        cola.setIsSelect(false);
        // The flag is changed in the database directly, not through this screen's panel.
        DealOperator.getInstance(store).update(cola);

        click(store.findViewById(R.id.buy_car));
        assertFalse(DealOperator.getInstance(store).queryIsSelectById(2, 410));
        // Reopening the panel does not tick cola again, and sprite, spec 420, stays ticked.
        assertTrue(DealOperator.getInstance(store).queryIsSelectById(2, 420));
    }
}
