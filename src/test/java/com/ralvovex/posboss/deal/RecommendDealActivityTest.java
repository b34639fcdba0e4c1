/*
 * Drives RecommendDealActivity from the goods menu, against canned answers for the recommended
 * goods, their order and their removal. The test checks how a row splits price and unit. It moves
 * a row through the adapter's onItemMove as a drag would and saves the new order. It removes two
 * ticked rows after a confirm dialog. Last, it opens the picker for more goods and checks that its
 * answer makes the screen reload.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.deal.view.RecommendDealActivity;
import com.ralvovex.posboss.deal.view.SelectRecommend4Activity;
import com.ralvovex.posboss.deal.view.adapter.DealListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** B9: recommended goods shown with the lowest price's unit, reordered, removed, and more picked. */
public class RecommendDealActivityTest extends ServerTest {

    /**
     * Three goods: 可乐 has two specs, and 雪碧 and 薯片 have one each. The recommend field is false on
     * 可乐 and absent on the others, yet all three are listed.
     */
    private static final String RECOMMENDED = "{\"statusCode\":0,\"data\":["
            + "{\"id\":1,\"name\":\"可乐\",\"recommend\":false,\"specs\":[{\"sale_price\":\"2.0\",\"unit\":\"瓶\"},"
            + "{\"sale_price\":\"30.0\",\"unit\":\"箱\"}]},"
            + "{\"id\":2,\"name\":\"雪碧\",\"specs\":[{\"sale_price\":\"3.5\",\"unit\":\"瓶\"}]},"
            + "{\"id\":3,\"name\":\"薯片\",\"specs\":[{\"sale_price\":\"6.0\",\"unit\":\"袋\"}]}]}";

    @Test
    public void reordersRemovesAndAdds() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/commodity/getbynopage", RECOMMENDED);
        server.answer("POST", "/ja/v1/boss/recommend/sort", "{\"statusCode\":0,\"data\":true}");
        server.answer("POST", "/ja/v1/boss/recommend/delete", "{\"statusCode\":0,\"data\":true}");
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_recommend_deal).performClick();
        RecommendDealActivity recommend = Screens.next(menu, RecommendDealActivity.class);
        RecyclerView list = (RecyclerView) recommend.findViewById(R.id.rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // The request's whole query must be recommend=1.
        assertEquals("recommend=1", server.last("GET", "/ja/v1/boss/commodity/getbynopage").query);
        // For 可乐 the row shows the 2.0 spec, not the 30.0 one: the price on the left and its unit,
        // /瓶, in tv_right_two.
        assertEquals("¥2.0 起", Screens.rowText(list, 0, R.id.tv_left_2));
        assertEquals("/瓶", Screens.rowText(list, 0, R.id.tv_right_two));
        assertEquals("/袋", Screens.rowText(list, 2, R.id.tv_right_two));

        // a drag of the last row to the top, then the order saved
        ((DealListAdapter) list.getAdapter()).onItemMove(2, 0);
        // The adapter's move is called directly, from position 2 to 0. The save button must then
        // be visible.
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.btn_select_single).getVisibility());
        Screens.click(recommend, R.id.btn_select_single);
        idleUntil(() -> server.last("POST", "/ja/v1/boss/recommend/sort") != null);
        // The sort body carries goods ids in the adapter's order after the move: [3,2,1].
        assertEquals("[3,2,1]", server.last("POST", "/ja/v1/boss/recommend/sort").body);
        // btn_delete is tapped next, so the test waits until the screen shows it again after the
        // sort answer.
        idleUntil(() -> recommend.findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE);

        // two rows ticked and no longer recommended
        Screens.click(recommend, R.id.btn_delete);
        Screens.click(Screens.row(list, 0));
        Screens.click(Screens.row(list, 2));
        // The label counts the ticked rows, with a space before the parenthesis.
        assertEquals("删除 (2)", Screens.text(recommend, R.id.btn_delete));
        Screens.click(recommend, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // After the move, rows 0 and 2 hold ids 3 and 1. So the body is [3,1], and 雪碧 (id 2) is
        // the row left.
        assertEquals("[3,1]", server.last("POST", "/ja/v1/boss/recommend/delete").body);
        assertEquals("雪碧", Screens.rowText(list, 0, R.id.tv_title));

        // more picked: the picker gets the ones shown, and its answer reloads the list
        Screens.withText(Screens.root(recommend), "新增").performClick();
        // Counting the list requests so far lets the wait below tell a fresh load from the earlier
        // ones.
        int loads = (int) server.requests().stream().filter(r -> r.path.endsWith("getbynopage")).count();
        // The picker is started with request code 24 and answered with an empty list. The screen
        // reloads even so.
        Intent picker = Screens.answer(recommend, 24, new Intent().putExtra("deal_info_list", new ArrayList<>()));
        assertEquals(SelectRecommend4Activity.class.getName(), picker.getComponent().getClassName());
        // The picker is handed the goods still shown, here only one.
        assertEquals(1, ((List<?>) picker.getSerializableExtra("deal_info_list")).size());
        // The reload gets the same canned answer, so all three rows come back after one was
        // removed.
        idleUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("getbynopage")).count() > loads
                && list.getAdapter().getItemCount() == 3);
    }
}
