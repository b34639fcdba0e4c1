/*
 * Tests the clerk list and the clerk editor. The list is reached from the settings tab or started
 * directly, and it loads two clerks from a fixed JSON answer. Each editor is built from the Intent
 * the list started, with the role list answered before it opens. The role is picked from the popup
 * that the role field shows. Adding, editing and deleting are checked through the request each one
 * sends and the toast shown from the answer's msg. The list field set by openList is what row
 * reads, so openList must run before row.
 */
package com.ralvovex.posboss.setting.clerk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabTest;
import com.ralvovex.posboss.setting.clerk.model.ClerkInfo;
import com.ralvovex.posboss.setting.clerk.view.ClerkListActivity;
import com.ralvovex.posboss.setting.clerk.view.UpdateClerkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** D2-15, D2-16: the clerk list; adding, editing and deleting a clerk with a role. */
public class ClerkTest extends SettingTabTest {

    /**
     * Two clerks with ids 1 and 2; their role ids 2 and 3 match the entries in ROLES, so the
     * editor can resolve them.
     */
    private static final String CLERKS = "[{\"id\":1,\"telephone\":\"13700000001\",\"employeeName\":\"张三\","
            + "\"employeeRole\":\"收银员\",\"employeeRoleId\":2},{\"id\":2,\"telephone\":\"13700000002\","
            + "\"employeeName\":\"李四\",\"employeeRole\":\"店长\",\"employeeRoleId\":3}]";
    private static final String ROLES = "[{\"id\":2,\"employeeRole\":\"收银员\"},{\"id\":3,\"employeeRole\":\"店长\"}]";

    private ClerkListActivity list;

    /**
     * Scrolls the list to the position and waits for its holder, since a row off screen has no
     * view to click or read.
     */
    private View row(int position) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        rows.scrollToPosition(position);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private ClerkListActivity openList(Intent intent) {
        // The answer is set before the activity is built because the list asks for clerks as soon
        // as it starts; the wait ends once the second clerk's name is shown.
        server.answer("GET", "/ja/v1/boss/setting/employee/list", ok(CLERKS));
        list = Robolectric.buildActivity(ClerkListActivity.class, intent).setup().get();
        idleUntil(() -> lines(list.findViewById(R.id.recyclerView)).contains("李四"));
        return list;
    }

    private UpdateClerkActivity openEditor(Intent intent) {
        assertStarted(UpdateClerkActivity.class, intent);
        // The role answer is set first and the wait checks that the request was made, so the roles
        // are on hand before a role is picked.
        server.answer("GET", "/ja/v1/boss/setting/employee/role", ok(ROLES));
        UpdateClerkActivity editor = Robolectric.buildActivity(UpdateClerkActivity.class, intent).setup().get();
        idleUntil(() -> server.last("GET", "/ja/v1/boss/setting/employee/role") != null);
        idleUntil(() -> true);
        return editor;
    }

    /**
     * Opens the role picker and picks the role with this name; a tap before the roles have
     * arrived only asks for them again, so the test taps until the picker shows.
     */
    private static void pickRole(UpdateClerkActivity editor, String role) {
        // Each pass that finds no popup showing taps the role field again, so one tap that comes
        // too early only costs another pass.
        idleUntil(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (shown != null && shown.isShowing()) return true;
            editor.findViewById(R.id.edt_role).performClick();
            return false;
        });
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The role is chosen by its text in the popup, and the field must then show that name.
        withText(picker.getContentView(), role).performClick();
        assertEquals(role, ((EditText) editor.findViewById(R.id.edt_role)).getText().toString());
    }

    private static void type(UpdateClerkActivity editor, int id, String value) {
        ((EditText) editor.findViewById(id)).setText(value);
    }

    private JsonObject body(String path) {
        // Parses the body of the last POST to this path; the test fails here if that request was
        // never sent.
        return new JsonParser().parse(server.last("POST", path).body).getAsJsonObject();
    }

    @Test
    public void clerkListFromSettingTab() throws Exception {
        login(2, 0);
        // An overview with only storeNo is enough for the tab to load and show the clerk entry.
        Intent started = clickSettingItem(settingTab("{\"storeNo\":\"80001\"}"), "店员管理");
        assertStarted(ClerkListActivity.class, started);
        openList(started);
        assertEquals("店员管理", list.getTitleBar().getHeaderTitle());
        String first = lines(row(0));
        assertTrue(first.contains("13700000001") && first.contains("张三") && first.contains("收银员"));
        assertTrue(lines(row(1)).contains("店长"));

        list.findViewById(R.id.nav_bar_right_text).performClick();
        // The add button starts the editor with no "clerk" extra, which is how the editor tells
        // adding from editing.
        assertNull(next(list).getSerializableExtra("clerk"));
        row(1).performClick();
        // The second row passes its ClerkInfo as a serializable extra, so the editor receives id 2
        // and its data.
        ClerkInfo clerk = (ClerkInfo) next(list).getSerializableExtra("clerk");
        assertEquals(2, clerk.id);
        assertEquals("李四", clerk.employeeName);
    }

    @Test
    public void addEditAndDeleteClerkWithRole() throws Exception {
        login(2, 0);
        openList(new Intent(RuntimeEnvironment.getApplication(), ClerkListActivity.class));

        // add: the role is checked first
        list.findViewById(R.id.nav_bar_right_text).performClick();
        UpdateClerkActivity add = openEditor(next(list));
        assertEquals("添加店员", add.getTitleBar().getHeaderTitle());
        add.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> true);
        // Saving without a role is refused with this toast before any request, so no add POST is
        // recorded.
        assertEquals("请选择店员角色", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/setting/employee/add"));

        pickRole(add, "店长");
        type(add, R.id.edt_name, "王五");
        type(add, R.id.edt_tel, "13700000003");
        type(add, R.id.edt_psw, "888888");
        server.answer("POST", "/ja/v1/boss/setting/employee/add", "{\"statusCode\":0,\"msg\":\"添加成功\"}");
        add.findViewById(R.id.btn_save).performClick();
        idleUntil(add::isFinishing);
        // The toast shows the msg from the answer, not a fixed string.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = body("/ja/v1/boss/setting/employee/add");
        assertEquals("王五", added.get("employeeName").getAsString());
        assertEquals("13700000003", added.get("telephone").getAsString());
        assertEquals("888888", added.get("password").getAsString());
        // Picking "店长" sends its role id 3 from ROLES together with its name.
        assertEquals(3, added.get("employeeRoleId").getAsInt());
        assertEquals("店长", added.get("employeeRole").getAsString());

        // edit 张三 into a shop manager, keeping the password
        row(0).performClick();
        UpdateClerkActivity edit = openEditor(next(list));
        assertEquals("编辑店员", edit.getTitleBar().getHeaderTitle());
        assertEquals("张三", ((EditText) edit.findViewById(R.id.edt_name)).getText().toString());
        pickRole(edit, "店长");
        server.answer("POST", "/ja/v1/boss/setting/employee/mod", "{\"statusCode\":0,\"msg\":\"修改成功\"}");
        edit.findViewById(R.id.btn_edit_save).performClick();
        idleUntil(edit::isFinishing);
        JsonObject changed = body("/ja/v1/boss/setting/employee/mod");
        // The edit body carries id 1 of the first row, so the server knows which clerk to change.
        assertEquals(1, changed.get("id").getAsInt());
        assertEquals("张三", changed.get("employeeName").getAsString());
        assertEquals(3, changed.get("employeeRoleId").getAsInt());
        assertEquals("店长", changed.get("employeeRole").getAsString());
        // The edit leaves the password out of the body entirely, which is what keeps the stored
        // one.
        assertTrue(!changed.has("password"));

        // delete 李四
        row(1).performClick();
        UpdateClerkActivity delete = openEditor(next(list));
        // The delete path ends with the id of the second row, 2, so the request names the clerk
        // being removed.
        server.answer("DELETE", "/ja/v1/boss/setting/employee/del/2", "{\"statusCode\":0,\"msg\":\"删除成功\"}");
        delete.findViewById(R.id.btn_delete).performClick();
        idleUntil(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
