/*
 * Covers customer-display ads from the type overview through to editing full-screen ads.
 * AdActivity loads both ad types from stubbed lists, where type 0 has two ads and type 1 has none,
 * and shows the full type as enabled and the half type as not enabled. Tapping the full item
 * starts AdDetailActivity with the loaded list, which the test builds from that intent. In the
 * detail's ll_pic, every ad plus one trailing add slot is a child, so the count goes 3, then 4
 * after an upload and save, then back to 3 after a delete. A photo result triggers two requests in
 * turn: an upload POST, then a save POST that uses the uploaded URL.
 */
package com.ralvovex.posboss.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.sale.model.AdBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** F5: customer-display ads: their state per type, then upload, save and delete of full-screen ads. */
public class AdActivityTest extends ServerTest {

    private static final String ADS = "/ja/v2/boss/setting/screen/ad";

    @Test
    @SuppressWarnings("unchecked")
    public void uploadsSavesAndDeletesAds() throws Exception {
        login(0, 0);
        // Each type is fetched with its own adType query, so each needs its own stub.
        server.answer("GET", ADS + "?adType=0", "{\"statusCode\":0,\"data\":["
                + "{\"id\":31,\"adType\":0,\"screenImgUrl\":\"http://img.example/31.png\"},"
                + "{\"id\":32,\"adType\":0,\"screenImgUrl\":\"http://img.example/32.png\"}]}");
        server.answer("GET", ADS + "?adType=1", "{\"statusCode\":0,\"data\":[]}");
        AdActivity ads = Robolectric.buildActivity(AdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdActivity.class)).setup().get();
        MyItemView full = ads.findViewById(R.id.item_full);
        MyItemView half = ads.findViewById(R.id.item_half);
        // Both lists arrive asynchronously, so the test waits until both items show a value.
        idleUntil(() -> !full.getValue().isEmpty() && !half.getValue().isEmpty());
        // A type with at least one ad reads as enabled, and the empty type reads as not enabled.
        assertEquals(ads.getString(R.string.enable), full.getValue());
        assertEquals(ads.getString(R.string.unenable), half.getValue());

        full.performClick();
        Intent intent = shadowOf(ads).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("adType", -1));
        // The detail screen receives the two loaded ads as a serialized list, along with the
        // adType it edits.
        assertEquals(2, ((List<AdBean>) intent.getSerializableExtra("adList")).size());
        AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
        assertEquals("全屏广告", detail.getTitleBar().getHeaderTitle());
        LinearLayout pics = detail.findViewById(R.id.ll_pic);
        assertEquals(3, pics.getChildCount()); // two ads and the add slot

        // the add slot takes a photo (the device has its card), uploads it and saves it as a new ad
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Child 2 follows the two ads, so it is the add slot; tapping its image opens the photo
        // dialog.
        pics.getChildAt(2).findViewById(R.id.iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        // Each getNextStartedActivityForResult call removes one entry, so the loop drains earlier
        // starts until it reaches the camera request, whose code is 1.
        ShadowActivity.IntentForResult camera = shadowOf(detail).getNextStartedActivityForResult();
        while (camera.requestCode != 1) camera = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Both answers are stubbed before the result is delivered, because that result sets off
        // the upload and the save in a single chain.
        server.answer("POST", "/ja/v1/boss/file/upload", "{\"statusCode\":0,\"data\":\"http://img.example/33.png\"}");
        server.answer("POST", ADS, "{\"statusCode\":0,\"data\":{\"id\":33,\"adType\":0,\"screenImgUrl\":\"http://img.example/33.png\"}}");
        // The camera intent comes back with RESULT_OK and no data.
        shadowOf(detail).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The "保存成功" toast marks the end of the upload and save chain.
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload is sent as multipart form data, whose body carries a filename= part.
        assertTrue(server.last("POST", "/ja/v1/boss/file/upload").body.contains("filename="));
        JsonObject saved = new JsonParser().parse(server.last("POST", ADS).body).getAsJsonObject();
        assertEquals(0, saved.get("adType").getAsInt());
        // The saved screenImgUrl equals the data returned by the upload, which shows that the save
        // posts the uploaded URL.
        assertEquals("http://img.example/33.png", saved.get("screenImgUrl").getAsString());
        assertEquals(4, pics.getChildCount()); // a new add slot follows

        // deleting the first ad removes its picture
        server.answer("DELETE", ADS + "/31", "{\"statusCode\":0}");
        // Child 0 is ad 31, the first one loaded, so its delete icon sends DELETE /31.
        pics.getChildAt(0).findViewById(R.id.iv_del).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.last("DELETE", ADS + "/31"));
        assertEquals(3, pics.getChildCount());
    }
}
