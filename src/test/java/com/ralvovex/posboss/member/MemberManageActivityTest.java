/*
 * Opens the member hub for a given store category and checks its labels, counts and row targets.
 * open() logs in with the category, queues the store statistics and waits until the total shows.
 * opens() clicks one row and returns the class of the activity it started. Category 0 shows member
 * wording and all five rows; category 1 shows customer wording and hides the grade, recharge and
 * points rows.
 */
package com.ralvovex.posboss.member;

import static com.ralvovex.posboss.sale.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.operation.RechargePromotionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** F7: the member hub shows the counts and its rows per store category. */
public class MemberManageActivityTest extends ServerTest {

    private MemberManageActivity open(int storeCategory) throws Exception {
        login(storeCategory, 0);
        // 128 and 6 are the total and yesterday's count that the screens must show.
        server.answer("GET", "/ja/v1/boss/member/storestat", "{\"statusCode\":0,\"data\":{\"totalMemberCount\":128,\"yesterdayRegNum\":6}}");
        MemberManageActivity hub = Robolectric.buildActivity(MemberManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberManageActivity.class)).setup().get();
        // Waiting until the total shows proves the statistics call was answered before any check.
        idleUntil(() -> "128".equals(text(hub.getWindow().getDecorView(), R.id.tv_sum_num)));
        return hub;
    }

    private static String opens(Activity hub, int rowId) {
        idleUntil(() -> true); // lets ButterKnife's debouncer take the next click
        hub.findViewById(rowId).performClick();
        // getNextStartedActivity takes the intent off the queue, so each call sees only the start
        // caused by its own click.
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void memberStoreShowsAllRows() throws Exception {
        MemberManageActivity hub = open(0);
        View root = hub.getWindow().getDecorView();
        assertEquals("6", text(root, R.id.tv_yesterday_add_num));
        assertEquals("会员管理", text(root, R.id.tv_title2));
        assertEquals("会员总数", text(root, R.id.tv_sum_name));
        assertEquals("会员列表", ((MyItemView) hub.findViewById(R.id.item_member_list)).getKey());
        assertEquals(MemberSearchActivity.class.getName(), opens(hub, R.id.item_member_list));
        assertEquals(CommentSearchActivity.class.getName(), opens(hub, R.id.item_member_comment));
        assertEquals(MemberGradeActivity.class.getName(), opens(hub, R.id.item_member_grade_set));
        assertEquals(RechargePromotionActivity.class.getName(), opens(hub, R.id.item_recharge_promotion));
        assertEquals(PointRuleActivity.class.getName(), opens(hub, R.id.item_points_rule_set));
    }

    @Test
    public void categoryOneStoreShowsCustomers() throws Exception {
        MemberManageActivity hub = open(1);
        View root = hub.getWindow().getDecorView();
        assertEquals("客户管理", text(root, R.id.tv_title2));
        assertEquals("客户总数", text(root, R.id.tv_sum_name));
        // Category 1 renames the comment row but keeps it, unlike the three rows hidden below.
        assertEquals("客户评论", ((MyItemView) hub.findViewById(R.id.item_member_comment)).getKey());
        assertEquals(View.GONE, hub.findViewById(R.id.item_member_grade_set).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.item_recharge_promotion).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.item_points_rule_set).getVisibility());
    }
}
