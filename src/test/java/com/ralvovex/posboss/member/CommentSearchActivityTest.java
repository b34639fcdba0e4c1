/*
 * Checks the comment screen against answers queued on the server: the stat call fills a header
 * row, and the search call fills the rows below it. It then checks that an empty keyword is
 * refused without a request and that a keyword starts a new first-page search. It also checks
 * which activity each tap opens.
 */
package com.ralvovex.posboss.member;

import static com.ralvovex.posboss.sale.Screens.row;
import static com.ralvovex.posboss.sale.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.operation.CommentLookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F12: member comments: the score header, the rows, keyword search and the links to member and comment. */
public class CommentSearchActivityTest extends ServerTest {

    /**
     * The first load and the keyword search both use this path.
     */
    private static final String SEARCH = "/ja/v1/boss/comments/search";

    @Test
    public void showsSearchesAndOpensComments() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/comments/stat", "{\"statusCode\":0,\"data\":{\"commentCount\":2,\"avgScore\":\"4.5\"}}");
        server.answer("GET", SEARCH, "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,\"data\":["
                + "{\"id\":71,\"memberId\":41,\"memberName\":\"张三\",\"score\":5,\"tags\":\"好吃,实惠\",\"comments\":\"很好\"},"
                + "{\"id\":72,\"memberId\":42,\"memberName\":\"李四\",\"score\":4,\"tags\":\"快\",\"comments\":\"不错\"}]}}");
        CommentSearchActivity screen = Robolectric.buildActivity(CommentSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentSearchActivity.class)).setup().get();
        // Three items means the header plus both comments. isLoading must also be false, so the
        // search has settled.
        idleUntil(() -> screen.recyclerView.getAdapter().getItemCount() >= 3 && !screen.isLoading);
        // For this login, supplierId=0 is the whole stat query.
        assertEquals("supplierId=0", server.last("GET", "/ja/v1/boss/comments/stat").query);

        // Position 0 is the score header, so comment n of the answer sits at position n+1.
        View header = row(screen.recyclerView, 0);
        assertEquals("4.5", text(header, R.id.tv_average_grade));
        assertEquals("2", text(header, R.id.tv_comment_sum));
        View first = row(screen.recyclerView, 1);
        assertEquals("会员: 张三", text(first, R.id.tv_name));
        assertEquals("很好", text(first, R.id.tv_comment));
        // The tags string 好吃,实惠 is split at the comma into one view per tag, so child 1 holds the
        // second tag.
        ViewGroup tags = first.findViewById(R.id.flowLayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("实惠", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("会员: 李四", text(row(screen.recyclerView, 2), R.id.tv_name));

        // an empty keyword sends nothing
        int sent = server.requests().size();
        screen.findViewById(R.id.nav_bar_right_text).performClick();
        assertEquals("请输入搜索的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        ((EditText) screen.findViewById(R.id.edt_keyword)).setText("李");
        screen.findViewById(R.id.nav_bar_right_text).performClick();
        // Waits for at least one request beyond the count taken above, and for loading to end.
        idleUntil(() -> server.requests().size() > sent && !screen.isLoading);
        String query = server.last("GET", SEARCH).query;
        // The new search carries the keyword percent-encoded, restarts at page 1 and keeps
        // supplierId=0.
        assertTrue(query, query.contains("keyword=%E6%9D%8E") && query.contains("page=1") && query.contains("supplierId=0"));

        // the name opens the member, the row opens the comment
        row(screen.recyclerView, 1).findViewById(R.id.tv_name).performClick();
        // Tapping the name opens the member by memberId 41, not by the comment id 71.
        Intent member = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(41, member.getIntExtra("id", 0));
        // Position 2 is the second comment, whose id 72 goes out as commentId.
        row(screen.recyclerView, 2).performClick();
        Intent comment = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommentLookActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(72, comment.getIntExtra("commentId", 0));
    }
}
