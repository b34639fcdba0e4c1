/*
 * Opens the About screen, taps the contact item and works the popup that shows the contact number.
 * Cancel must close it without dialling, and confirm must close it and start an ACTION_CALL intent
 * to that number. With CALL_PHONE denied, confirming starts the permission request instead. The
 * call is started only once the permission result arrives granted.
 */
package com.ralvovex.posboss.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.setting.about.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** G7: the contact number is confirmed in a popup and dialled, asking for the call permission when missing. */
public class TelPopupWindowTest extends ServerTest {

    private AboutActivity about;

    /**
     * Each call taps the item again and returns the newest popup, checked to be showing with the
     * number.
     */
    private PopupWindow contact() {
        about.findViewById(R.id.item_contact).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("000-00000000", ((TextView) popup.getContentView().findViewById(R.id.tv_tel)).getText().toString());
        return popup;
    }

    @Test
    public void confirmedNumberIsDialled() throws Exception {
        login(0, 0);
        about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();

        // cancel dials nothing
        PopupWindow popup = contact();
        popup.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing());
        // Null proves no screen, and so no call, was started.
        assertNull(shadowOf(about).getNextStartedActivity());

        popup = contact();
        popup.getContentView().findViewById(R.id.btn_enter).performClick();
        assertFalse(popup.isShowing());
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());

        // without the permission it is asked for first, and the call follows the grant
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        contact().getContentView().findViewById(R.id.btn_enter).performClick();
        // The request shows up as a started ACTION_REQUEST_PERMISSIONS activity rather than a
        // call.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(about).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The screen's permission callback is called directly with request code 1 and a granted
        // result; the call it then starts is checked next.
        about.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:000-00000000", shadowOf(about).getNextStartedActivity().getDataString());
    }
}
