/*
 * Drives the scanner from the goods search. The search's right nav icon starts ScanActivity for a
 * result. The test feeds the camera a synthetic frame showing a Code 128 barcode, and the scanned
 * text returns as the keyword of a new goods-list request. frame draws the barcode as a grey-level
 * byte array, one byte per pixel, which CameraManager.setFrame receives along with its width and
 * height.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxinglib.camera.CameraManager;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.view.DealSearchActivity;
import com.ralvovex.posboss.deal.view.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

/** B18 (and B3's scan): the search's scan icon opens the camera, whose Code 128 frame becomes the keyword. */
public class ScanActivityTest extends ServerTest {

    /** The luminance plane of a camera frame that shows this Code 128 barcode. */
    private static byte[] frame(String code, int width, int height) throws Exception {
        // Code128Writer draws the code scaled into width × height. A true cell is part of a bar.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, width, height);
        // One byte per pixel, row after row: 400 × 120 gives 48000 bytes.
        byte[] luminance = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Bars become 0 and gaps become 255. Cast to byte, 255 is -1 in Java but is still
                // the brightest value when read as unsigned.
                luminance[y * width + x] = (byte) (bars.get(x, y) ? 0 : 255);
            }
        }
        return luminance;
    }

    @Test
    public void scannedCodeIsSearched() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/commodity/category/list", GoodsCategoryActivityTest.CATEGORIES);
        server.answer("GET", "/ja/v1/boss/commodity/list", GoodsCategoryActivityTest.DEALS);
        // the beep's sound file plays as a short sound does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        DealSearchActivity search = Screens.search();
        search.findViewById(R.id.nav_bar_right_icon).performClick();
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        // The search starts the scanner with request code 70, and the result below must match it.
        assertEquals(70, started.requestCode);
        // The scanner is built with the Intent the search used, as the system would build it.
        ActivityController<ScanActivity> camera = Robolectric.buildActivity(ScanActivity.class, started.intent).setup();
        ScanActivity scan = camera.get();
        SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
        scan.surfaceCreated(preview.getHolder());  // the preview surface is there: the camera opens
        // The width and height passed must match the array's size, 400 × 120.
        CameraManager.setFrame(frame("690002", 400, 120), 400, 120);
        // The scanner finishes itself after decoding, and its result is read only after that.
        idleUntil(scan::isFinishing);
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The decoded text comes back under the extra named id.
        assertEquals("690002", result.getStringExtra("id"));
        camera.pause().stop().destroy();  // the finished scanner goes, and the camera closes

        // The result is handed to the search with the scanner's own Intent and data, as
        // Screens.answer does for other pickers.
        shadowOf(search).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The keyword reaches the goods-list query as search=690002.
        idleUntil(() -> server.last("GET", "/ja/v1/boss/commodity/list").query.contains("search=690002"));
        String query = server.last("GET", "/ja/v1/boss/commodity/list").query;
        // The search request must also carry ordering=-total_stock. The query is the assertion
        // message, so a failure prints it.
        assertTrue(query, query.contains("ordering=-total_stock"));
    }
}
