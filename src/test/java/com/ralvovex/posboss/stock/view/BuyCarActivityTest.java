/*
 * Checks the purchase cart, which shows the local cart lines grouped by supplier. inCart writes
 * lines straight into the local deal table, and the cart is built on a tall screen so both
 * supplier rows are laid out. The test checks each row's count, subtotal and minimum-order text,
 * that a row opens the supplier's store, and that deleting a ticked supplier removes only that
 * supplier's lines.
 */
package com.ralvovex.posboss.stock.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.stock.model.GoodsInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** E4: the purchase cart: a row a supplier with its subtotal and minimum order, edit and delete. */
@Config(qualifiers = "w400dp-h1600dp")
public class BuyCarActivityTest extends CartServerTest {

    /** Puts one line in the local cart as a store's + button does. */
    static void inCart(int id, int supplierId, String supplierName, String startPrice, String name, String price, int count) {
        // The goods JSON comes from StockTabTest.goods. The supplier name and start price are set
        // afterwards on the parsed object, before its table line is taken.
        GoodsInfo goods = new Gson().fromJson(StockTabTest.goods(id, supplierId, name, price), GoodsInfo.class);
        goods.supplierName = supplierName;
        goods.startPrice = startPrice;
        DealTable line = goods.getDealTable();
        // Each line is stored selected and with its count, which is what the cart's subtotal is
        // built from.
        line.setIsSelect(true);
        line.setDealCount(count);
        DealOperator.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).insert(line);
    }

    @Test
    public void showsSubtotalsOfAllLinesAndDeletesTickedSuppliers() throws Exception {
        login(2, 0);
        // four lines of 城东批发 make 13.00 of its 12 minimum; one line of 鲜果行 makes 20 of 50
        inCart(41, 2, "城东批发", "12", "可乐", "2.5", 1);
        inCart(42, 2, "城东批发", "12", "雪碧", "3", 1);
        inCart(43, 2, "城东批发", "12", "芬达", "3.5", 1);
        inCart(44, 2, "城东批发", "12", "美年达", "4", 1);
        inCart(51, 5, "鲜果行", "50", "苹果", "10", 2);

        BuyCarActivity cart = Robolectric.buildActivity(BuyCarActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuyCarActivity.class)).setup().get();
        idleUntil(() -> true);
        RecyclerView list = (RecyclerView) cart.findViewById(R.id.recyclerView);
        // Five lines give two rows because the lines are grouped by supplier.
        assertEquals(2, list.getAdapter().getItemCount());
        String east = texts(row(list, "城东批发"));
        assertTrue(east, east.contains("24小时送达|") && east.contains("···共4件|")
                && east.contains("价格小计（不含运费）：¥13.00|已满足起送条件，去结算|"));
        String fruit = texts(row(list, "鲜果行"));
        assertTrue(fruit, fruit.contains("价格小计（不含运费）：¥20.00|还差30.0起送，去凑单|"));

        // a row opens the supplier's store
        clickText(list, "鲜果行");
        Intent store = shadowOf(cart).getNextStartedActivity();
        assertEquals(ProviderHomeActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(5, store.getIntExtra("supplier_id", 0));

        // edit: tick 鲜果行 and delete it after confirming
        clickText(cart.getWindow().getDecorView(), "编辑");
        // In edit mode, ticking 鲜果行's box and confirming the dialog deletes that supplier. 城东批发
        // keeps its row.
        click(row(list, "鲜果行").findViewById(R.id.cb_select));
        clickText(cart.getWindow().getDecorView(), "删除");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertEquals(1, list.getAdapter().getItemCount());
        // isStarred(5) returning false, with four lines still listed for supplier 2, shows that
        // only the ticked supplier's lines were deleted.
        assertFalse(DealOperator.getInstance(cart).isStarred(5));
        assertEquals(4, DealOperator.getInstance(cart).queryList(2).size());
    }
}
