/*
 * Covers the combine rules reached from the goods menu, each pairing a small goods item with the
 * pack it makes up and a split number. A new rule needs both goods, picked through a selection
 * screen whose answer is handed back here, and a count raised with the plus control. An edit loads
 * the rule's detail before changing its count, and the same edit screen also deletes the rule.
 * Each save or delete finishes the editor after its request.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.view.DealCombineActivity;
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.deal.view.DealSelect4Activity;
import com.ralvovex.posboss.deal.view.UpdateCombineActivity;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** B12: combine rules listed from the goods menu, one added from two picked goods, one edited, one deleted. */
public class DealCombineActivityTest extends ServerTest {

    /**
     * Two rules, ids 8 and 9; the tests work on row 1, which is rule 9 with split number 12.
     */
    static final String RULES = "{\"statusCode\":0,\"data\":[{\"id\":8,\"largeProductName\":\"可乐整箱\",\"smallProductName\":\"可乐\","
            + "\"splitNumber\":6,\"largeProductStock\":\"0\",\"smallProductStock\":\"13\"},"
            + "{\"id\":9,\"largeProductName\":\"雪碧整箱\",\"smallProductName\":\"雪碧\",\"splitNumber\":12,"
            + "\"largeProductStock\":\"1\",\"smallProductStock\":\"24\"}]}";

    @Test
    public void addsEditsAndDeletesRules() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/operation/packageRule/list", RULES);
        server.answer("POST", "/ja/v1/boss/operation/packageRule/add", "{\"statusCode\":0,\"data\":{}}");
        server.answer("GET", "/ja/v1/boss/operation/packageRule/detail/9", "{\"statusCode\":0,\"data\":{\"id\":9,"
                + "\"largeProductName\":\"雪碧整箱\",\"smallPurchasePrice\":\"2.00\",\"smallProductName\":\"雪碧\",\"splitNumber\":12}}");
        server.answer("PUT", "/ja/v1/boss/operation/packageRule/mod/9", "{\"statusCode\":0,\"data\":{}}");
        server.answer("DELETE", "/ja/v1/boss/operation/packageRule/del/9", "{\"statusCode\":0,\"data\":{}}");
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_combine).performClick();
        DealCombineActivity rules = Screens.next(menu, DealCombineActivity.class);
        RecyclerView list = (RecyclerView) rules.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // a combine row reads from the small goods (left, with its count) to the pack
        assertEquals("雪碧", Screens.rowText(list, 1, R.id.tv_large_deal));
        assertEquals("*12", Screens.rowText(list, 1, R.id.tv_large_deal_count));
        assertEquals("雪碧整箱", Screens.rowText(list, 1, R.id.tv_small_deal));

        Screens.withText(Screens.root(rules), "新增").performClick();
        UpdateCombineActivity add = Screens.next(rules, UpdateCombineActivity.class);
        add.findViewById(R.id.btn_save).performClick();
        // Saving without a small goods item is refused before anything is sent.
        assertEquals("请选择小件商品", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rv_add_small).performClick();
        // Screens.answer replies to the editor's pick with 8 and this goods item, and returns the
        // intent the editor started for the pick.
        Intent picker = Screens.answer(add, 8, new Intent().putExtra("deal_info",
                DealSplitActivityTest.deal(1, "可乐", 11, "瓶", "13", "2.00")));
        assertEquals(DealSelect4Activity.class.getName(), picker.getComponent().getClassName());
        // The picker opened from the small-goods slot is started in mode 1.
        assertEquals(1, picker.getIntExtra("mode", 0));
        // The count starts at 1 for a new rule, so one plus gives the split number 2 checked
        // below.
        Screens.plus((CountMinusView) add.findViewById(R.id.countMinusView));
        add.findViewById(R.id.rv_add_large).performClick();
        Screens.answer(add, 8, new Intent().putExtra("deal_info", DealSplitActivityTest.deal(7, "可乐整箱", 71, "箱", "0", "24.00")));
        assertEquals("可乐整箱", Screens.text(add, R.id.tv_large_deal_name));
        // Picking both goods sends nothing by itself; only save posts the rule.
        assertNull(server.last("POST", "/ja/v1/boss/operation/packageRule/add"));
        add.findViewById(R.id.btn_save).performClick();
        idleUntil(add::isFinishing);
        JsonObject sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/operation/packageRule/add").body).getAsJsonObject();
        // The pack is sent by its first deal() value, 7, as product id, while the small goods is
        // sent by its third value, 11, as spec id.
        assertEquals(7, sent.get("largeProductId").getAsInt());
        assertEquals(11, sent.get("smallProductSpecId").getAsInt());
        assertEquals(2, sent.get("splitNumber").getAsInt());

        // Tapping a row offers a choice of options; the edit option opens the editor for rule 9.
        Screens.click(Screens.row(list, 1));
        Screens.pickOption("编辑组装规则");
        UpdateCombineActivity edit = Screens.next(rules, UpdateCombineActivity.class);
        // The editor fills from the detail request, so the test waits for the pack name before
        // touching the count.
        idleUntil(() -> "雪碧整箱".equals(Screens.text(edit, R.id.tv_large_deal_name)));
        Screens.plus((CountMinusView) edit.findViewById(R.id.countMinusView));
        edit.findViewById(R.id.btn_execute).performClick();
        idleUntil(edit::isFinishing);
        // The loaded split number 12 plus one gives 13.
        assertEquals(13, new JsonParser().parse(server.last("PUT", "/ja/v1/boss/operation/packageRule/mod/9").body)
                .getAsJsonObject().get("splitNumber").getAsInt());
        Screens.click(Screens.row(list, 1));
        Screens.pickOption("编辑组装规则");
        UpdateCombineActivity delete = Screens.next(rules, UpdateCombineActivity.class);
        idleUntil(() -> "雪碧整箱".equals(Screens.text(delete, R.id.tv_large_deal_name)));
        // The delete button on the edit screen removes rule 9 with a DELETE to packageRule/del/9.
        delete.findViewById(R.id.btn_delete).performClick();
        idleUntil(delete::isFinishing);
        assertEquals("DELETE", server.last("DELETE", "/ja/v1/boss/operation/packageRule/del/9").method);
    }
}
