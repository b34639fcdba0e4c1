/*
 * Checks the fast-food numbering screen of a category-2 store. The menu shows the catering
 * entries, the list marks the loaded method, and tapping another row saves it with a PUT to the
 * id's path, then closes the screen with a success toast.
 */
package com.ralvovex.posboss.setting.pos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** D1-11: a snack bar (category 2) picks how fast-food orders are numbered. */
public class SnackSettingActivityTest extends SettingTabBase {

    @Test
    public void picksNumberingMethod() throws Exception {
        // defaultMethod 1 makes row 1 the checked one, and id 9 becomes the last segment of the
        // PUT path.
        server.answer("GET", "/ja/v1/boss/pos/fastfood", "{\"statusCode\":0,\"data\":{\"id\":9,\"defaultMethod\":1}}");
        server.answer("PUT", "/ja/v1/boss/pos/fastfood/9", "{\"statusCode\":0}");
        PosSettingActivity menu = posMenu(2);
        // a catering store has fast-food numbers and kitchen printers, no scales or stock stop
        assertEquals(View.VISIBLE, menu.findViewById(R.id.item_kitchen).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.item_scale).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.item_no_stock_stop_sell).getVisibility());
        menu.findViewById(R.id.item_snack).performClick();
        SnackSettingActivity snack = open(SnackSettingActivity.class, next(menu));
        View list = snack.findViewById(R.id.recyclerView);
        // Waiting for row 1's checkbox shows the loaded method was bound, while row 0 must stay
        // unchecked.
        idleUntil(() -> ((CheckBox) row(list, 1).findViewById(R.id.cb_select)).isChecked());
        assertEquals("桌号", text(row(list, 1).findViewById(R.id.tv_name)));
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cb_select)).isChecked());

        assertEquals("无", text(row(list, 2).findViewById(R.id.tv_name)));
        // Tapping row 2 saves at once, with no save button. The body carries defaultMethod 2, here
        // equal to the row's position, along with the loaded id 9.
        row(list, 2).performClick();
        idleUntil(snack::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        JsonObject body = sent("PUT", "/ja/v1/boss/pos/fastfood/9");
        assertEquals(2, body.get("defaultMethod").getAsInt());
        assertEquals(9, body.get("id").getAsInt());
    }
}
