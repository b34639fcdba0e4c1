package com.ralvovex.posboss.setting.other.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.setting.SettingTabBase;
import com.ralvovex.posboss.setting.about.AboutActivity;
import com.ralvovex.posboss.user.LoginActivity;

import org.junit.Test;

import java.security.Permission;
import java.time.Duration;

/** D1-5: 16 quick taps on the about screen open the server selection, which saves and restarts. */
public class ServerSelectActivityTest extends SettingTabBase {

    /** Refuses System.exit, so the test JVM lives on; allows everything else. */
    private static class NoExit extends SecurityManager {
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }

    @Test
    public void savesChosenServerAndRestarts() throws Exception {
        settingTab(0);
        AboutActivity about = open(AboutActivity.class, clickGrid("关于"));
        // the device has been up a while, so the first tap counts as slow
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int i = 0; i < 15; i++) {
            about.findViewById(R.id.iv).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNull(shadowOf(about).getNextStartedActivity());
        about.findViewById(R.id.iv).performClick();
        ServerSelectActivity select = open(ServerSelectActivity.class, next(about));
        assertTrue(about.isFinishing());

        // the stand-in's address is no preset, so it stands in the input box
        EditText input = (EditText) select.findViewById(R.id.edt_input);
        assertEquals(server.url(), input.getText().toString());
        // with the box emptied and no preset tapped nothing is saved
        input.setText("");
        clickText(select, "保存");
        assertEquals(server.url(), PreferenceHelper.getInstance().getString("http"));
        assertNull(shadowOf(select).getNextStartedActivity());
        ((RadioGroup) select.findViewById(R.id.rb_server)).check(R.id.rb_2);
        assertEquals("", input.getText().toString());

        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            clickText(select, "保存");
            fail("the process was not ended");
        } catch (RuntimeException e) {
            // the layout's android:onClick wraps what the handler throws
            Throwable exit = e;
            while (!(exit instanceof SecurityException)) exit = exit.getCause();
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals("http://devtest-pos.pos-service.example", PreferenceHelper.getInstance().getString("http"));
        Intent login = shadowOf(select).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
