package com.ralvovex.posboss.setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.setting.SettingTabBase;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** D1-3: the about screen shows the version, opens the about page, calls the hotline and logs out. */
public class AboutActivityTest extends SettingTabBase {

    @Test
    public void aboutPageHotlineAndLogout() throws Exception {
        settingTab(0);
        AboutActivity about = open(AboutActivity.class, clickGrid("关于"));
        // the main screen clears the stored version, so the built-in one shows
        assertEquals("大掌柜v1.6.6", text(about.findViewById(R.id.tv_version)));

        about.findViewById(R.id.item_about_our).performClick();
        Intent page = next(about);
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("https://cdn.pos.example/permanent/about.html"));

        about.findViewById(R.id.item_contact).performClick();
        PopupWindow tel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("000-00000000", text(tel.getContentView().findViewById(R.id.tv_tel)));
        tel.getContentView().findViewById(R.id.btn_enter).performClick();
        Intent call = next(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());

        clickText(about, "退出登录");
        Intent login = next(about);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // the login screen replaces the whole task, so Back cannot return to the logged-out screens
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
