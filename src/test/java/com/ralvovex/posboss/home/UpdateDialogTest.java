/*
 * Checks the update prompt MainActivity shows when the upgrade endpoint reports an enforced
 * version. The dialog shows the version and description, and its confirm button starts the
 * download and then becomes an exit button. The downloaded bytes are hashed with MD5 and compared
 * with urlMd5. A match stores versionCode, starts the package installer through a content URI and
 * finishes the app. A mismatch shows a warning and installs nothing.
 */
package com.ralvovex.posboss.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.view.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A4/G3: the main screen's update prompt downloads the enforced update, checks its MD5 and installs it. */
public class UpdateDialogTest extends ServerTest {

    /**
     * The bytes served as the package; the first test computes the expected digest from them.
     */
    private static final String APK = "PK-apk-bytes-of-v1.7.0";

    /**
     * Opens the main screen with an upgrade answer carrying the given MD5, checks the dialog, and
     * presses confirm; both tests share this.
     */
    private MainActivity mainWithUpdate(String md5) throws Exception {
        login(0, 0);
        // DownloadManager splits the address at its last "//": base + "//" + file name
        server.answer("GET", "/ja/v1/boss/operation/version/upgrade", "{\"statusCode\":0,\"data\":{\"versionNo\":\"1.7.0\","
                + "\"enforce\":true,\"url\":\"" + server.url() + "download//posboss-1.7.0.apk\",\"urlMd5\":\"" + md5 + "\","
                + "\"versionDescription\":\"修复若干问题\"}}");
        // The served path keeps the double slash so it matches the request built from the url
        // above.
        server.answer("GET", "/download//posboss-1.7.0.apk", APK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The version number is shown with a "v" prefix.
        assertEquals("版本号：v1.7.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // an enforced update offers no "later"
        assertFalse(dialog.findViewById(R.id.btn_no_update).isShown());
        TextView yes = (TextView) dialog.findViewById(R.id.btn_yes_update);
        yes.performClick();
        // Once confirmed, the same button offers exit, since an enforced update cannot be skipped.
        assertEquals("退出", yes.getText().toString());
        return main;
    }

    @Test
    public void downloadsCheckedUpdateAndStartsInstaller() throws Exception {
        // BigInteger with signum 1 reads the digest as positive, and %032x pads it to 32 hex
        // digits; a digest starting with byte 0x0a would otherwise lose its leading zero and never
        // match.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(APK.getBytes(StandardCharsets.UTF_8))));
        MainActivity main = mainWithUpdate(md5);

        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file is named by the part of the url after its last "//".
        assertTrue(install.getData().getPath().endsWith("/posboss-1.7.0.apk"));
        // a content address the installer may read, not a file address
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertNotNull(server.last("GET", "/download//posboss-1.7.0.apk"));
        // versionCode is stored only once the check has passed.
        assertEquals("1.7.0", PreferenceHelper.getInstance().getString("versionCode"));
        // the enforced update leaves the app
        assertTrue(main.isFinishing());
    }

    @Test
    public void wrongMd5WarnsAndInstallsNothing() throws Exception {
        // Any 32-digit hex value that differs from the real digest fails the check.
        MainActivity main = mainWithUpdate("0123456789abcdef0123456789abcdef");

        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("App被第三方篡改，请不要安装，请联系星河客服人员解决！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // No version is recorded when the check fails.
        assertEquals("", PreferenceHelper.getInstance().getString("versionCode"));
    }
}
