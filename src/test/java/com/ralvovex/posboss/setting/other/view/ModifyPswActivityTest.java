/*
 * Drives the password change from the settings grid. A first submit has the old password blank, so
 * it only raises a prompt and records no request. A second submit has all three fields filled: the
 * request carries both passwords, the session is logged out, and a login screen starts as a new
 * task that clears the back stack. The reply for the change endpoint is registered only after the
 * blank-field check, so the first click cannot reach an answer.
 */
package com.ralvovex.posboss.setting.other.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabBase;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** D1-2: changing the login password sends both passwords, ends the session and opens the login. */
public class ModifyPswActivityTest extends SettingTabBase {

    @Test
    public void sendsPasswordsAndLogsOut() throws Exception {
        settingTab(0);
        ModifyPswActivity modify = open(ModifyPswActivity.class, clickGrid("修改密码"));
        ((EditText) modify.findViewById(R.id.edt_new_psw)).setText("654321");
        ((EditText) modify.findViewById(R.id.edt_enter_psw)).setText("654321");
        // Only the new and confirm fields are filled at this point, so validation has to stop on
        // the empty old password before any network call is made.
        clickText(modify, "确定");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/setting/modifypwd"));

        server.answer("POST", "/ja/v1/boss/setting/modifypwd", "{\"statusCode\":0}");
        ((EditText) modify.findViewById(R.id.edt_old_psw)).setText("123456");
        clickText(modify, "确定");
        Intent login = next(modify);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Flags are compared by equality rather than masked, so any extra flag on the intent, or a
        // missing clear-task flag, fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        JsonObject body = sent("POST", "/ja/v1/boss/setting/modifypwd");
        assertEquals("123456", body.get("oldPwd").getAsString());
        assertEquals("654321", body.get("newPwd").getAsString());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
