/*
 * Checks the stock warning list: each product's warning line and stock, the cart badge counted
 * from the local deal table, and the screens its row and cart icon start. Two cart rows are
 * inserted into the database before the screen is built. The server answers a single page of two
 * warned products.
 */
package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.view.BuyCarActivity;
import com.ralvovex.posboss.stock.view.GoodsDetailsStockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** C4: products under their warning line, the cart badge and the way to goods detail and cart. */
@Config(qualifiers = "w400dp-h2400dp")
public class InventoryWarningActivityTest extends ServerTest {

    @Test
    public void listsWarnedGoodsWithCartBadgeAndOpensDetailAndCart() throws Exception {
        login(0, 0);
        // Inserts two cart rows for store 80001 with counts 2 and 3. The badge at nav_bar_dot
        // shows their sum, 5, not the row count, 2.
        for (int count : new int[]{2, 3}) {
            DealTable inCart = new DealTable();
            inCart.setDealCount(count);
            inCart.setStoreNo("80001");
            DealOperator.getInstance(RuntimeEnvironment.getApplication()).insert(inCart);
        }
        server.answer("GET", "/ja/v1/boss/product/warning/list", OK + "{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"id\":31,\"name\":\"牛奶\",\"warning_line\":\"12.8\",\"specs\":[{\"stock\":\"3\"}]},"
                + "{\"id\":32,\"name\":\"面包\",\"warning_line\":\"5\",\"specs\":[{\"stock\":\"1\"}]}]}}");
        InventoryWarningActivity warning = Robolectric.buildActivity(InventoryWarningActivity.class).setup().get();
        View screen = warning.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("面包|"));

        String shown = texts(screen);
        // The warning line is cut to its whole part, so 12.8 appears as 12. The stock comes from
        // the product's spec.
        assertTrue(shown, shown.contains("牛奶|库存预警：12|规格信息|库存:3|") && shown.contains("面包|库存预警：5|规格信息|库存:1|"));
        assertEquals("limit=20&page=1", server.last("GET", "/ja/v1/boss/product/warning/list").query);
        assertEquals("5", ((TextView) warning.findViewById(R.id.nav_bar_dot)).getText().toString());

        // Only the first 规格信息 is clicked, so the detail screen it starts carries product 31 as a
        // GoodsInfo.
        clickText(screen, "规格信息");
        Intent detail = shadowOf(warning).getNextStartedActivity();
        assertEquals(GoodsDetailsStockActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(31, ((GoodsInfo) detail.getSerializableExtra("goods_info")).id);
        warning.findViewById(R.id.nav_bar_right_icon).performClick();
        assertEquals(BuyCarActivity.class.getName(), shadowOf(warning).getNextStartedActivity().getComponent().getClassName());
    }
}
