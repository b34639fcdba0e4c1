/*
 * Loads two grades from the server into the list and checks how each row shows status, discount
 * and growth threshold. It then checks that tapping a row starts EditGradeActivity with that
 * grade.
 */
package com.ralvovex.posboss.member;

import static com.ralvovex.posboss.sale.Screens.row;
import static com.ralvovex.posboss.sale.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.member.model.MemberGrade;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** F9: the member grades, each opening its editor. */
public class MemberGradeActivityTest extends ServerTest {

    @Test
    public void listsGradesAndOpensEditor() throws Exception {
        login(0, 0);
        // The second grade has no discountRate and promotionType 1, which gives its row different
        // text below.
        server.answer("GET", "/ja/v1/boss/operation/membergrade", "{\"statusCode\":0,\"data\":["
                + "{\"id\":1,\"gradeId\":1,\"gradeName\":\"普通会员\",\"discountRate\":98.5,\"promotionType\":0,\"growthValue\":0,\"enable\":true},"
                + "{\"id\":2,\"gradeId\":2,\"gradeName\":\"金卡会员\",\"promotionType\":1,\"growthValue\":500,\"enable\":false}]}");
        MemberGradeActivity grades = Robolectric.buildActivity(MemberGradeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberGradeActivity.class)).setup().get();
        // Waits until both grades are bound.
        idleUntil(() -> grades.recyclerView.getAdapter().getItemCount() >= 2);

        assertEquals("会员等级", grades.getTitleBar().getHeaderTitle());
        View first = row(grades.recyclerView, 0);
        assertEquals("普通会员", text(first, R.id.tv_name));
        assertEquals("生效中", text(first, R.id.tv_statue));
        // promotionType 0 shows the rate with a percent sign, so 98.5 becomes 折扣率:98.5%.
        assertEquals("折扣率:98.5%", text(first, R.id.tv_discount_rate));
        assertEquals("成长值>=0", text(first, R.id.tv_grow));
        View second = row(grades.recyclerView, 1);
        assertEquals("未启用", text(second, R.id.tv_statue));
        // promotionType 1 shows 会员价 in place of a rate.
        assertEquals("会员价", text(second, R.id.tv_discount_rate));
        assertEquals("成长值>=500", text(second, R.id.tv_grow));

        second.performClick();
        Intent edit = shadowOf(grades).getNextStartedActivity();
        assertEquals(EditGradeActivity.class.getName(), edit.getComponent().getClassName());
        // The grade travels as a Serializable under memberGradeClone, the same key the editor test
        // passes in.
        assertEquals("金卡会员", ((MemberGrade) edit.getSerializableExtra("memberGradeClone")).gradeName);
    }
}
