/*
 * Runs the new-store verification wizard through four steps, ending on NewShopIdVerify6Activity:
 * the ID card (OCR fills name and number from the front photo), the licence, the bank card and the
 * bank details. photo drives the real pick flow by tapping a photo view and choosing the gallery
 * entry. It then writes a small PNG to external storage, returns its file Uri as the gallery
 * result and waits for the upload request. The OCR request goes to an outside host, so
 * ocrThroughServer installs a ProxySelector routing that host to the local server. Each test
 * restores the previous selector in finally, since otherwise that host would stay rerouted for
 * later tests.
 */
package com.ralvovex.posboss.user.newshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A7: the owner's ID card (with the OCR answer), licence and bank card for a new store. */
public class NewShopIdVerifyTest extends ServerTest {

    /**
     * Two wizard steps post to this one path; the body's step field tells them apart.
     */
    private static final String AUTH = "/ja/v1/boss/setup/store/authentication";

    /** Taps the photo view, picks a photo from the gallery and waits until the server has stored it as url. */
    private void photo(Activity screen, int view, String url) throws IOException {
        // Each call registers its own upload answer, so the URL the screen receives is the one
        // passed in.
        server.answer("POST", "/ja/v1/boss/file/upload", "{\"statusCode\":0,\"data\":\"" + url + "\"}");
        // The request count taken before the pick lets the wait below notice the upload and gives
        // each photo a new file name, e.g. p3.png after three requests.
        int uploads = server.requests().size();
        screen.findViewById(view).performClick();
        idleUntil(() -> true);
        // Tapping a photo view opens a chooser dialog; tv_pick_photo is its gallery entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        File file = new File(Environment.getExternalStorageDirectory(), "p" + uploads + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file Uri as the result of the very Intent the screen started.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idleUntil(() -> server.requests().size() > uploads);
        idleUntil(() -> true);
    }

    private static void type(Activity screen, int id, String value) {
        ((ItemEditView) screen.findViewById(id)).setValue(value);
    }

    /** Presses next until it no longer refuses with a toast (an upload's answer is handled on the main thread). */
    private static void clickNextOnceUploaded(Activity screen) {
        // Each round clears toasts and taps next; a refusal shows a toast, so the loop ends on the
        // first tap that raises none, which is also the tap that moves on.
        idleUntil(() -> {
            ShadowToast.reset();
            screen.findViewById(R.id.nav_bar_right_text).performClick();
            return ShadowToast.shownToastCount() == 0;
        });
        idleUntil(() -> true);
    }

    private static void clickNext(Activity screen) {
        screen.findViewById(R.id.nav_bar_right_text).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void ownerCardLicenceAndBankCardAreVerified() throws Exception {
        login(0, 0);
        // One OCR result with code 0 and the name and ID number the screen should copy into its
        // fields.
        server.answer("POST", "/ocr/idcard", "{\"result_list\":[{\"code\":0,\"data\":{\"name\":\"王五\",\"id\":\"310101199001011234\"}}]}");
        server.answer("POST", AUTH, "{\"statusCode\":0}");
        server.answer("GET", "/ja/v1/boss/setup/store/authenticationbankcard", "{\"statusCode\":0,\"data\":{\"bankname\":\"招商银行\"}}");
        ProxySelector system = ocrThroughServer();
        try {
            NewShopIdVerify1Activity id = openStep1();
            // Next before any photo is refused and nothing is posted.
            clickNext(id);
            assertEquals("请上传身份证图片", ShadowToast.getTextOfLatestToast());
            assertNull(server.last("POST", AUTH));

            photo(id, R.id.img1, "https://img.example/front.jpg");
            // The name field filling in marks the end of OCR, which runs on the uploaded URL of
            // the front photo.
            idleUntil(() -> "王五".equals(((ItemEditView) id.findViewById(R.id.item_et_name)).getValue()));
            assertEquals("310101199001011234", ((ItemEditView) id.findViewById(R.id.item_et_id)).getValue());
            JsonObject ocr = sent("POST", "/ocr/idcard");
            // The OCR body lists the uploaded URL, not the image bytes, and names the bucket.
            assertEquals("https://img.example/front.jpg", ocr.getAsJsonArray("url_list").get(0).getAsString());
            assertEquals("idcheck", ocr.get("bucket").getAsString());
            photo(id, R.id.img2, "https://img.example/back.jpg");
            clickNextOnceUploaded(id);

            NewShopIdVerify2Activity licence = nextScreen(id, NewShopIdVerify2Activity.class);
            JsonObject step1 = sent("POST", AUTH);
            assertEquals(1, step1.get("step").getAsInt());
            // storeNo is the extra openStep1 puts on the Intent.
            assertEquals("80002", step1.get("storeNo").getAsString());
            assertEquals("王五", step1.get("cardHolder").getAsString());
            assertEquals("https://img.example/back.jpg", step1.get("idCardImgBack").getAsString());
            photo(licence, R.id.img, "https://img.example/licence.jpg");
            clickNextOnceUploaded(licence);

            NewShopIdVerify3Activity card = nextScreen(licence, NewShopIdVerify3Activity.class);
            // The card holder is carried over from the name OCR filled in on step 1.
            assertEquals("王五", ((MyItemView) card.findViewById(R.id.item_name)).getValue());
            type(card, R.id.item_et_card, "6225880112345678");
            photo(card, R.id.iv_logo, "https://img.example/card.jpg");
            clickNextOnceUploaded(card);

            NewShopIdVerify4Activity bank = nextScreen(card, NewShopIdVerify4Activity.class);
            // The bank name is looked up by card number when leaving the card step, and shown as
            // the card type.
            assertEquals("cardNo=6225880112345678", server.last("GET", "/ja/v1/boss/setup/store/authenticationbankcard").query);
            assertEquals("招商银行", ((MyItemView) bank.findViewById(R.id.item_card_type)).getValue());
            type(bank, R.id.item_phone, "13800138000");
            // the picker opens once the cities are read from the assets
            idleUntil(() -> {
                bank.findViewById(R.id.item_card_city).performClick();
                return ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo) == null;
            });
            // Confirming without scrolling keeps the first province and city, both 北京, shown
            // joined as '北京北京'.
            confirm(ShadowDialog.getLatestDialog());
            assertEquals("北京北京", ((MyItemView) bank.findViewById(R.id.item_card_city)).getValue());
            clickNext(bank);

            nextScreen(bank, NewShopIdVerify6Activity.class);
            // The second post to the authentication path is step 2, carrying the licence, bank and
            // contact fields.
            JsonObject step2 = sent("POST", AUTH);
            assertEquals(2, step2.get("step").getAsInt());
            // businessLicense is an array of objects, each holding its URL under the same key.
            assertEquals("https://img.example/licence.jpg", step2.getAsJsonArray("businessLicense").get(0)
                    .getAsJsonObject().get("businessLicense").getAsString());
            assertEquals("招商银行", step2.get("bankCardType").getAsString());
            assertEquals("https://img.example/card.jpg", step2.get("bankCardImg").getAsString());
            assertEquals("北京", step2.get("province").getAsString());
            assertEquals("13800138000", step2.get("bindingPhone").getAsString());
        } finally {
            ProxySelector.setDefault(system);
        }
    }

    /** Presses the picker's "确定". */
    private static void confirm(Dialog picker) {
        // The first view whose text matches is clicked; it must be a Button or the cast fails.
        ArrayList<View> found = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        ((Button) found.get(0)).performClick();
    }

    /** The OCR service can't be had: its host is sent through the server stand-in as a proxy. Returns the selector to put back. */
    private ProxySelector ocrThroughServer() {
        // Keeps the current selector so the caller can put it back.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only the OCR host is proxied, over HTTP to the local server's port read from its
                // URL; every other URI connects directly, so the app's own requests reach the
                // server as usual.
                return "service.image.myqcloud.com".equals(uri.getHost())
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", URI.create(server.url()).getPort())))
                        : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        return system;
    }

    /** As NewShop6Activity starts it for the store just opened. */
    private static NewShopIdVerify1Activity openStep1() {
        // Only storeNo is put on the Intent, and step 1's request echoes it.
        return Robolectric.buildActivity(NewShopIdVerify1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewShopIdVerify1Activity.class).putExtra("storeNo", "80002")).setup().get();
    }

    @Test
    public void unreadableCardCanBeTakenAgain() throws Exception {
        login(0, 0);
        // A single result with a non-zero code and no data, so there is nothing to fill in.
        server.answer("POST", "/ocr/idcard", "{\"result_list\":[{\"code\":-5208,\"message\":\"OCR识别失败\"}]}");
        ProxySelector system = ocrThroughServer();
        try {
            NewShopIdVerify1Activity id = openStep1();
            photo(id, R.id.img1, "https://img.example/front.jpg");
            idleUntil(() -> "您上传的身份证照片识别出错，请重新上传！".equals(ShadowToast.getTextOfLatestToast()));
            // Tapping the front photo again reopens the chooser, so a new photo can be taken.
            id.findViewById(R.id.img1).performClick();
            idleUntil(() -> true);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ProxySelector.setDefault(system);
        }
    }
}
