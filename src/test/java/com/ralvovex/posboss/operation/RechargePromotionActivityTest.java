/*
 * Reaches recharge promotions from the operation tab's member management entry and checks the rule
 * list and its add, edit and delete form against a scripted server. openPromotions primes the
 * member stats and the rule list, follows each started Intent into the next screen and waits for
 * both rules. The form is AddRuleActivity in every case; adding and editing differ by whether a
 * Promotion extra is passed.
 */
package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.member.MemberManageActivity;
import com.ralvovex.posboss.operation.model.Promotion;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** C15: recharge promotions list; C16: add, edit and delete a recharge rule. */
public class RechargePromotionActivityTest extends OperationEntrySteps {

    private static final String RULES = "/ja/v1/boss/operation/recharge/rule";

    /** The operation tab's 会员管理, then its 充值促销 row. */
    private ActivityController<RechargePromotionActivity> openPromotions() throws Exception {
        login(0, 0);
        // Member stats are primed for MemberManageActivity, which the path to the rules passes
        // through.
        server.answer("GET", "/ja/v1/boss/member/storestat", ok("{\"totalMemberCount\":35,\"yesterdayRegNum\":2}"));
        // Two rules: id 7 at position 0 and id 8 at position 1. The position clicks below rely on
        // this order.
        server.answer("GET", RULES, ok("[{\"id\":7,\"activityName\":\"充100送20\",\"rechargeAmount\":\"100\",\"giftAmount\":\"20\"},"
                + "{\"id\":8,\"activityName\":\"充500送150\",\"rechargeAmount\":\"500\",\"giftAmount\":\"150\"}]"));
        MemberManageActivity members = start(MemberManageActivity.class, clickOperationEntry("会员管理")).get();
        members.findViewById(R.id.item_recharge_promotion).performClick();
        ActivityController<RechargePromotionActivity> list = start(RechargePromotionActivity.class, next(members));
        idleUntil(() -> list.get().adapter.getItemCount() == 2);
        return list;
    }

    @Test
    public void listShowsRulesAndOpensAddAndEdit() throws Exception {
        RechargePromotionActivity list = openPromotions().get();
        String shown = lines(list);
        assertTrue(shown, shown.contains("充值促销"));
        // Each row shows the name, then the labelled recharge amount, then the gift amount on its
        // own.
        assertTrue(shown, shown.contains("充100送20\n充值金额: ¥100\n¥20\n"));
        assertTrue(shown, shown.contains("充500送150\n充值金额: ¥500\n¥150\n"));

        withText(list, "添加").performClick();
        Intent add = next(list);
        assertEquals(AddRuleActivity.class.getName(), add.getComponent().getClassName());
        // An add form gets no promotion extra; a row click passes its Promotion.
        assertNull(add.getSerializableExtra("promotion"));

        clickRow(list.recyclerView, 1);
        Promotion rule = (Promotion) next(list).getSerializableExtra("promotion");
        assertEquals(8, rule.id);
        assertEquals("充500送150", rule.activityName);
    }

    @Test
    public void addsEditsAndDeletesRule() throws Exception {
        ActivityController<RechargePromotionActivity> list = openPromotions();
        // Adding and editing both POST, to /add and /mod. Only deletion uses DELETE, with the id
        // in the path.
        server.answer("POST", RULES + "/add", ok("null"));
        server.answer("POST", RULES + "/mod", ok("null"));
        server.answer("DELETE", RULES + "/7", ok("null"));

        withText(list.get(), "添加").performClick();
        AddRuleActivity add = start(AddRuleActivity.class, next(list.get())).get();
        assertTrue(lines(add).contains("添加规则"));
        // The delete button is hidden when adding.
        assertEquals(View.GONE, add.findViewById(R.id.btn_delete).getVisibility());
        type(add, R.id.itv_name, "充200送50");
        // An empty recharge amount makes save fail on the device, with a toast and no request. The
        // message also covers zero.
        type(add, R.id.itv_recharge_num, "");
        add.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> true);
        assertEquals("充值金额不能为空或0!", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", RULES + "/add"));

        type(add, R.id.itv_recharge_num, "200");
        add.findViewById(R.id.btn_save).performClick();
        idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = body(server.last("POST", RULES + "/add"));
        assertEquals("充200送50", sent.get("activityName").getAsString());
        // Amounts go out as strings, exactly as typed.
        assertEquals("200", sent.get("rechargeAmount").getAsString());
        // an empty gift goes out as 0
        assertEquals("0", sent.get("giftAmount").getAsString());

        // back on the list, it asks for the rules again
        list.pause().resume();
        // Resuming the list fetches the rules again, so two requests to the rule path are
        // expected.
        idleUntil(() -> server.requests().stream().filter(r -> r.path.equals(RULES)).count() == 2);

        clickRow(list.get().recyclerView, 0);
        AddRuleActivity edit = start(AddRuleActivity.class, next(list.get())).get();
        assertTrue(lines(edit).contains("编辑规则"));
        // The edit form loads the rule's gift amount, which is 20 for rule 7.
        assertEquals("20", ((ItemEditView) edit.findViewById(R.id.itv_give_money)).getValue());
        type(edit, R.id.itv_give_money, "30");
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        sent = body(server.last("POST", RULES + "/mod"));
        // The edit POST carries the rule id in the body rather than the path, and resends
        // unchanged fields such as the name and recharge amount.
        assertEquals(7, sent.get("id").getAsInt());
        assertEquals("充100送20", sent.get("activityName").getAsString());
        assertEquals("100", sent.get("rechargeAmount").getAsString());
        assertEquals("30", sent.get("giftAmount").getAsString());

        clickRow(list.get().recyclerView, 0);
        AddRuleActivity delete = start(AddRuleActivity.class, next(list.get())).get();
        delete.findViewById(R.id.btn_delete).performClick();
        idleUntil(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Exactly one DELETE is sent in the whole run.
        assertEquals(1, server.requests().stream().filter(r -> r.method.equals("DELETE")).count());
    }
}
