/*
 * Opens the grade editor with a MemberGrade passed as the memberGradeClone extra and checks that
 * the form shows it. An empty name is refused without a request. The edited fields are sent in one
 * PUT to the grade's id, and the screen then finishes.
 */
package com.ralvovex.posboss.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.member.model.MemberGrade;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F10: editing a member grade checks the form and sends the grade. */
public class EditGradeActivityTest extends ServerTest {

    @Test
    public void checksFormAndSavesGrade() throws Exception {
        login(0, 0);
        // promotionType 1 and enable false are the starting state that the clicks below must
        // change.
        MemberGrade grade = new MemberGrade();
        grade.id = 2;
        grade.gradeId = 2;
        grade.gradeName = "金卡会员";
        grade.promotionType = 1;
        grade.growthValue = 500;
        grade.enable = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGradeActivity.class)
                .putExtra("memberGradeClone", grade);
        EditGradeActivity edit = Robolectric.buildActivity(EditGradeActivity.class, intent).setup().get();
        ItemEditView name = edit.findViewById(R.id.itv_name);
        ItemEditView rate = edit.findViewById(R.id.itv_discount_rate);
        ItemEditView grow = edit.findViewById(R.id.itv_grow);
        assertEquals("金卡会员", name.getValue());
        assertEquals("500", grow.getValue());
        // With promotionType 1, the discount rate field is hidden.
        assertEquals(View.GONE, rate.getVisibility());

        // an empty name sends nothing
        name.input.setText("");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入等级名称", ShadowToast.getTextOfLatestToast());
        // No PUT recorded for grade 2 means the empty name stopped the save.
        assertNull(server.last("PUT", "/ja/v1/boss/operation/membergrade/2"));

        server.answer("PUT", "/ja/v1/boss/operation/membergrade/2", "{\"statusCode\":0}");
        name.input.setText("钻石会员");
        // Choosing the discount rate option shows the rate field and turns promotionType to 0 in
        // the sent body.
        edit.findViewById(R.id.rb_discount_rate).performClick();
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.input.setText("88.5");
        grow.input.setText("800");
        ((MyItemView) edit.findViewById(R.id.item_enable)).findViewById(R.id.iv_switch).performClick();
        idleUntil(() -> true); // lets ButterKnife's debouncer take the next click
        edit.findViewById(R.id.btn_save).performClick();
        // The success toast appears only after the PUT has been answered.
        idleUntil(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        // The body is read back from the recorded request and parsed as JSON.
        JsonObject sent = new JsonParser().parse(server.last("PUT", "/ja/v1/boss/operation/membergrade/2").body).getAsJsonObject();
        assertEquals("钻石会员", sent.get("gradeName").getAsString());
        assertEquals(0, sent.get("promotionType").getAsInt());
        // 88.5, typed as text, is sent as a number; delta 0 demands an exact match.
        assertEquals(88.5, sent.get("discountRate").getAsDouble(), 0);
        assertEquals(800, sent.get("growthValue").getAsInt());
        // One switch click turned enable from false to true.
        assertTrue(sent.get("enable").getAsBoolean());
        assertTrue(edit.isFinishing());
        // The enable row stays visible for this grade.
        assertFalse(edit.findViewById(R.id.item_enable).getVisibility() == View.GONE);
    }
}
