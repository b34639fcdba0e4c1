package com.ralvovex.posboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.orhanobut.logger.Logger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A15: the application starts in the main process, quiets its logger and keeps the font scale at 1. */
public class AppContextTest extends ServerTest {

    @Test
    public void startsInMainProcessWithFixedFontScale() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppContext);
        assertSame(app, AppContext.getAppContext());

        // the logger adapter it installs lets nothing through
        ShadowLog.clear();
        Logger.i("启动完成");
        assertTrue(ShadowLog.getLogsForTag("PRETTY_LOGGER").isEmpty());

        // a larger system font scale is reset when the resources are read
        Resources res = app.getResources();
        Configuration large = new Configuration(res.getConfiguration());
        large.fontScale = 1.3f;
        res.updateConfiguration(large, res.getDisplayMetrics());
        assertEquals(1f, app.getResources().getConfiguration().fontScale, 0f);
    }
}
