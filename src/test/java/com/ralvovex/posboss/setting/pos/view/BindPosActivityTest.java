/*
 * Checks the cash-register screen. The settings grid shows the register count, and the list
 * endpoint's two records become rows showing number, type, device id, a connection label and a
 * default checkbox. Tapping the non-default row asks for confirmation, then posts that register's
 * device number and moves the check to it. The default-change reply is registered before the tap,
 * so the confirmed request gets an answer.
 */
package com.ralvovex.posboss.setting.pos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** D1-6: the store's cash registers are listed and another one is made the default. */
public class BindPosActivityTest extends SettingTabBase {

    @Test
    public void listsRegistersAndMovesDefault() throws Exception {
        settingTab(0);
        // The count is asserted before the list reply is registered, so it comes from what the
        // settings tab already loaded, not from the register list.
        assertEquals("2台", text(gridEntry("收银机").findViewById(R.id.tv_desc)));
        server.answer("GET", "/ja/v1/boss/setting/poslist", "{\"statusCode\":0,\"data\":["
                + "{\"id\":1,\"posNo\":\"P-001\",\"posNumber\":\"1号机\",\"posType\":\"T1\",\"bandingTime\":\"2026-01-05\","
                + "\"connectState\":1,\"defaultFlag\":1},"
                + "{\"id\":2,\"posNo\":\"P-002\",\"posNumber\":\"2号机\",\"posType\":\"T2\",\"bandingTime\":\"2026-02-01\","
                + "\"connectState\":0,\"defaultFlag\":0}]}");
        BindPosActivity pos = open(BindPosActivity.class, clickGrid("收银机"));
        View list = pos.findViewById(R.id.recyclerView);
        idleUntil(() -> ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("1号机", text(first.findViewById(R.id.tv_number_no)));
        assertEquals("T1", text(first.findViewById(R.id.tv_number_type)));
        assertEquals("P-001", text(first.findViewById(R.id.tv_equipment_id)));
        // connectState 1 gives the normal-connection label and connectState 0 in the second row
        // gives the abnormal one; defaultFlag 1 is what checks the first row's box.
        assertEquals("连接正常", text(first.findViewById(R.id.tv_connect_state)));
        assertTrue(((CheckBox) first.findViewById(R.id.cb_select)).isChecked());
        View second = row(list, 1);
        assertEquals("连接异常", text(second.findViewById(R.id.tv_connect_state)));
        assertFalse(((CheckBox) second.findViewById(R.id.cb_select)).isChecked());

        server.answer("POST", "/ja/v1/boss/setting/pos/default", "{\"statusCode\":0}");
        second.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要修改默认收银机？",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Rows are looked up again by position instead of reusing first and second. The wait ends
        // once row 1 is checked, and row 0 must then be unchecked, so only one default remains.
        idleUntil(() -> ((CheckBox) row(list, 1).findViewById(R.id.cb_select)).isChecked());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cb_select)).isChecked());
        // The default is identified by posNo, here P-002, not by the record's numeric id 2.
        assertEquals("P-002", sent("POST", "/ja/v1/boss/setting/pos/default").get("posNo").getAsString());
    }
}
