/*
 * Drives GoodsCategoryActivity, the goods list by category. The file also holds the category and
 * goods fixtures that the other goods tests reuse. The test checks the queries of the first load
 * and the rows the adapter shows. It then works through batch mode: a delete with nothing ticked,
 * a ticked delete confirmed in a dialog, and taking the other row off the shelf. Last, it checks
 * that once the screen leaves batch mode a tap opens the store editor.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.view.GoodDetailsStoreActicity;
import com.ralvovex.posboss.deal.view.GoodsCategoryActivity;
import com.ralvovex.posboss.deal.view.adapter.DealListItemAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B2: the goods list by category, batch delete (also with nothing ticked) and shelf off. */
public class GoodsCategoryActivityTest extends ServerTest {

    /**
     * Two top-level categories with no children. The list opens on the first, id 11.
     */
    static final String CATEGORIES = "{\"statusCode\":0,\"data\":[{\"id\":11,\"name\":\"饮料\"},{\"id\":12,\"name\":\"零食\"}]}";
    /**
     * One page holding two goods, with hasNext false. Goods 1 has two specs, and its row shows the
     * 2.0 spec. Goods 2 has no category_display and no stock, and its status is 0 where goods 1
     * has 1.
     */
    static final String DEALS = "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,\"data\":["
            + "{\"id\":1,\"name\":\"可乐\",\"barcode\":\"690001\",\"category_display\":\"饮料\",\"status\":1,\"specs\":["
            + "{\"id\":102,\"sale_price\":\"2.0\",\"unit\":\"瓶\",\"stock\":\"48\"},{\"id\":101,\"sale_price\":\"30.0\",\"unit\":\"箱\",\"stock\":\"4\"}]},"
            + "{\"id\":2,\"name\":\"雪碧\",\"barcode\":\"690002\",\"status\":0,\"specs\":["
            + "{\"id\":201,\"sale_price\":\"3.5\",\"unit\":\"瓶\"}]}]}}";

    /**
     * Taps a dialog button chosen by a DialogInterface constant such as BUTTON_POSITIVE. The
     * dialog must already be showing, as the latest dialog is here.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
    }

    @Test
    public void listsByCategoryAndActsOnTickedGoods() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/commodity/category/list", CATEGORIES);
        server.answer("GET", "/ja/v1/boss/commodity/list", DEALS);
        server.answer("POST", "/ja/v1/boss/commodity/batch/delete", "{\"statusCode\":0,\"data\":true}");
        server.answer("PUT", "/ja/v1/boss/commodity/batch/down", "{\"statusCode\":0,\"data\":true}");
        GoodsCategoryActivity goods = Screens.goodsList();
        // The whole query string is compared, so both parameters and their order must match.
        assertEquals("choice=0&is_whole=false", server.last("GET", "/ja/v1/boss/commodity/category/list").query);
        String query = server.last("GET", "/ja/v1/boss/commodity/list").query;
        // The first page is for category 11 and carries no status filter. The query is the
        // assertion message, so a failure prints it.
        assertTrue(query, query.contains("categoryId=11") && !query.contains("status"));
        // Screens.list returns the shown RecyclerView whose adapter is a DealListItemAdapter and
        // skips any other list in the window.
        RecyclerView list = Screens.list(Screens.root(goods), DealListItemAdapter.class);
        assertEquals("可乐", Screens.rowText(list, 0, R.id.tv_title));
        // The price text joins the spec price, 起 and the unit: 2.0 and 瓶 give ¥2.0 起/瓶.
        assertEquals("¥2.0 起/瓶", Screens.rowText(list, 0, R.id.tv_left_2));
        // Row 1 (雪碧) shows its barcode in tv_left_1.
        assertEquals("690002", Screens.rowText(list, 1, R.id.tv_left_1));

        // batch mode; deleting with nothing ticked only says so, and a tap then ticks the row
        Screens.click(goods, R.id.tv_deallist_more);
        Screens.click(goods, R.id.tv_deallist_batch);
        Screens.click(goods, R.id.btn_bulk_delete);
        assertEquals("您未勾选任何条目", ShadowToast.getTextOfLatestToast());
        // An empty selection sends no delete request.
        assertNull(server.last("POST", "/ja/v1/boss/commodity/batch/delete"));
        Screens.click(Screens.row(list, 0));
        // In batch mode a tap starts no screen. It only ticks the row.
        assertNull(shadowOf(goods).getNextStartedActivity());
        // The button's label counts the ticked rows, here one.
        assertEquals("批量删除（1）", Screens.text(goods, R.id.btn_bulk_delete));
        Screens.click(goods, R.id.btn_bulk_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除所选商品吗？",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming sends the ids of the ticked goods as a JSON array body. Goods 1 alone gives
        // [1].
        click(confirm, DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[1]", server.last("POST", "/ja/v1/boss/commodity/batch/delete").body);

        // still in batch mode after the delete and the list's reload: tick the other row and take
        // it off the shelf
        idleUntil(() -> !((DealListItemAdapter) list.getAdapter()).getItem(0).isSelect);
        // The canned reload returns the same two rows. The wait above lasts until row 0 shows
        // unticked, then row 1 is ticked.
        Screens.click(Screens.row(list, 1));
        // The shelf-off label counts ticked rows too, here one, for 雪碧.
        assertEquals("批量下架（1）", Screens.text(goods, R.id.btn_bulk_elect));
        Screens.click(goods, R.id.btn_bulk_elect);
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> "下架成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Taking goods off the shelf uses PUT and sends the id of row 1, [2].
        assertEquals("[2]", server.last("PUT", "/ja/v1/boss/commodity/batch/down").body);

        // out of batch mode a tap opens the editor with the goods item
        goods.onBackPressed();
        // Back must leave batch mode, not close the screen. Both rows must be listed again before
        // Screens.row lays out and finds position 0.
        idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        Screens.click(Screens.row(list, 0));
        assertEquals(GoodDetailsStoreActicity.class.getName(),
                shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
    }
}
