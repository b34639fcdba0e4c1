/*
 * Drives the split rules from the goods menu against stubbed list, add, detail, modify and delete
 * endpoints. A new rule is first saved empty to get the missing-goods toast. It is then filled
 * from two picker results supplied straight to the add screen, its count is raised once, it is
 * saved, and the posted JSON is checked. The second listed rule is opened twice through its row's
 * edit option: once to raise and send its count, once to delete it. Finally, the list is reloaded
 * with an empty answer.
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
import com.ralvovex.posboss.common.view.StatusLayout;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.deal.view.DealSelect4Activity;
import com.ralvovex.posboss.deal.view.DealSplitActivity;
import com.ralvovex.posboss.deal.view.UpdateSplitActivity;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** B10: split rules listed from the goods menu, one added from two picked goods, one edited, one deleted. */
public class DealSplitActivityTest extends ServerTest {

    /**
     * Builds a goods item with a single spec, the shape the picker hands back. The barcode is 69
     * followed by the id, so id 7 gives 697.
     */
    static DealInfo deal(int id, String name, int specId, String unit, String stock, String purchasePrice) {
        DealInfo deal = new DealInfo();
        deal.id = id;
        deal.name = name;
        deal.barcode = "69" + id;
        DealInfo.Spec spec = new DealInfo.Spec();
        spec.id = specId;
        spec.unit = unit;
        spec.stock = stock;
        spec.purchase_price = purchasePrice;
        deal.specs = new ArrayList<>();
        deal.specs.add(spec);
        return deal;
    }

    @Test
    public void addsEditsAndDeletesRules() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/operation/splitrule/list", ExecuteSplitRuleActivityTest.RULES);
        server.answer("POST", "/ja/v1/boss/operation/splitrule/add", "{\"statusCode\":0,\"data\":{}}");
        server.answer("GET", "/ja/v1/boss/operation/splitrule/detail/6", "{\"statusCode\":0,\"data\":{\"id\":6,"
                + "\"largeProductName\":\"雪碧整箱\",\"largePurchasePrice\":\"24.00\",\"smallProductName\":\"雪碧\",\"splitNumber\":12}}");
        server.answer("PUT", "/ja/v1/boss/operation/splitrule/mod/6", "{\"statusCode\":0,\"data\":{}}");
        server.answer("DELETE", "/ja/v1/boss/operation/splitrule/del/6", "{\"statusCode\":0,\"data\":{}}");
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_split).performClick();
        DealSplitActivity rules = Screens.next(menu, DealSplitActivity.class);
        RecyclerView list = (RecyclerView) rules.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is the fixture's second rule, the one with id 6 that the detail, modify and delete
        // stubs use.
        assertEquals("雪碧整箱", Screens.rowText(list, 1, R.id.tv_large_deal));

        Screens.withText(Screens.root(rules), "新增").performClick();
        UpdateSplitActivity add = Screens.next(rules, UpdateSplitActivity.class);
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择大件商品", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rv_add_large).performClick();
        // The large-goods row starts the picker for a result. The helper supplies goods 7 with
        // spec 71 as that result and returns the started intent, which is checked to be the picker
        // in mode 1.
        Intent picker = Screens.answer(add, 8, new Intent().putExtra("deal_info", deal(7, "可乐整箱", 71, "箱", "2", "24.00")));
        assertEquals(DealSelect4Activity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("mode", 0));
        add.findViewById(R.id.rv_add_small).performClick();
        Screens.answer(add, 8, new Intent().putExtra("deal_info", deal(1, "可乐", 11, "瓶", "3", "2.00")));
        assertEquals("可乐", Screens.text(add, R.id.tv_small_deal_name));
        Screens.plus((CountMinusView) add.findViewById(R.id.countMinusView));
        // After one step, the small price shows 12.00, matching the large purchase price of 24.00
        // over the count of 2 posted below.
        assertEquals("¥12.00", Screens.text(add, R.id.tv_small_deal_price));
        // Nothing has been posted yet, so the body read after saving comes from this save alone.
        assertNull(server.last("POST", "/ja/v1/boss/operation/splitrule/add"));
        add.findViewById(R.id.btn_save).performClick();
        idleUntil(add::isFinishing);
        JsonObject sent = new JsonParser().parse(server.last("POST", "/ja/v1/boss/operation/splitrule/add").body).getAsJsonObject();
        // The posted rule names the large goods by product and spec id, and the small goods here
        // only by spec id 11.
        assertEquals(7, sent.get("largeProductId").getAsInt());
        assertEquals(71, sent.get("largeProductSpecId").getAsInt());
        assertEquals(11, sent.get("smallProductSpecId").getAsInt());
        assertEquals(2, sent.get("splitNumber").getAsInt());

        // the second rule edited (one more per pack) and then deleted
        Screens.click(Screens.row(list, 1));
        Screens.pickOption("编辑拆分规则");
        UpdateSplitActivity edit = Screens.next(rules, UpdateSplitActivity.class);
        // The edit screen fills in from rule 6's detail request; waiting on its large name ensures
        // the count starts from that rule's 12.
        idleUntil(() -> "雪碧整箱".equals(Screens.text(edit, R.id.tv_large_deal_name)));
        Screens.plus((CountMinusView) edit.findViewById(R.id.countMinusView));
        edit.findViewById(R.id.btn_execute).performClick();
        idleUntil(edit::isFinishing);
        // One step up from the detail's 12 gives the 13 sent in the PUT body.
        assertEquals(13, new JsonParser().parse(server.last("PUT", "/ja/v1/boss/operation/splitrule/mod/6").body)
                .getAsJsonObject().get("splitNumber").getAsInt());
        Screens.click(Screens.row(list, 1));
        Screens.pickOption("编辑拆分规则");
        UpdateSplitActivity delete = Screens.next(rules, UpdateSplitActivity.class);
        idleUntil(() -> "雪碧整箱".equals(Screens.text(delete, R.id.tv_large_deal_name)));
        delete.findViewById(R.id.btn_delete).performClick();
        idleUntil(delete::isFinishing);
        assertEquals("DELETE", server.last("DELETE", "/ja/v1/boss/operation/splitrule/del/6").method);

        // back on the list with no rule left: no row stays and the empty tips show
        server.answer("GET", "/ja/v1/boss/operation/splitrule/list", "{\"statusCode\":0,\"data\":[]}");
        ReflectionHelpers.callInstanceMethod(rules, "onResume");
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(StatusLayout.LAYER_EMPTY, rules.getStatusView().getViewLayer());
    }
}
