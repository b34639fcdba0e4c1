/*
 * Loads the points rule from the server into three inputs, then edits them. It checks the JSON
 * body posted back to the same path, and that the screen finishes afterwards.
 */
package com.ralvovex.posboss.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** F11: the points rule is shown and posted back. */
public class PointRuleActivityTest extends ServerTest {

    private static final String RULE = "/ja/v1/boss/operation/pointrule";

    @Test
    public void showsAndPostsRule() throws Exception {
        login(0, 0);
        // consumePoint 0 and commentPoint 5 show how a zero value and a nonzero value load.
        server.answer("GET", RULE, "{\"statusCode\":0,\"data\":{\"id\":7,\"storedPoint\":10,\"consumePoint\":0,\"commentPoint\":5}}");
        PointRuleActivity screen = Robolectric.buildActivity(PointRuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PointRuleActivity.class)).setup().get();
        EditText stored = screen.findViewById(R.id.et_store_point);
        EditText sale = screen.findViewById(R.id.et_sale_point);
        EditText comment = screen.findViewById(R.id.et_comment_point);
        // The stored field showing 10 proves the rule has arrived.
        idleUntil(() -> "10".equals(stored.getText().toString()));
        assertEquals("积分规则设置", screen.getTitleBar().getHeaderTitle());
        // A consumePoint of zero loads as an empty field, not as 0.
        assertEquals("", sale.getText().toString());
        assertEquals("5", comment.getText().toString());

        server.answer("POST", RULE, "{\"statusCode\":0}");
        stored.setText("20");
        sale.setText("2");
        // Clearing the comment field tests how an empty input is posted.
        comment.setText("");
        screen.findViewById(R.id.btn_save).performClick();
        // The success toast appears once the POST is answered.
        idleUntil(() -> "设置规则成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sent = new JsonParser().parse(server.last("POST", RULE).body).getAsJsonObject();
        assertEquals(20, sent.get("storedPoint").getAsInt());
        assertEquals(2, sent.get("consumePoint").getAsInt());
        // The empty comment field goes out as 0, the reverse of how zero loaded.
        assertEquals(0, sent.get("commentPoint").getAsInt());
        assertTrue(screen.isFinishing());
    }
}
