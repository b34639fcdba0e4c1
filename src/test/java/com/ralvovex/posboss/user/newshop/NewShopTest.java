/*
 * Drives the new-shop screens under Robolectric against canned server answers, checking both what
 * each screen shows and the request bodies it sends. The first test walks from the login screen
 * through all six steps, feeding in a gallery photo and a device position. The second starts at
 * step five with a store built by hand and types the address instead. The third checks that a
 * store type tapped twice counts as not chosen. The helpers press the navigation bar's next text
 * and then call idleUntil, and one of them repeats the press while a toast refuses it; requests
 * are read back from the inherited server after each step.
 */
package com.ralvovex.posboss.user.newshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.setting.address.model.ContactInfo;
import com.ralvovex.posboss.setting.address.view.TencentMapActivity;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.model.NewStore;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A6: opening a new shop, steps 1-6, with the address from the map or typed (G6: the logo is picked and uploaded). */
public class NewShopTest extends ServerTest {

    /**
     * Clears the position after every test, so the fix set by storeOnTheMapIsOpened does not reach
     * a later test.
     */
    @After
    public void noFix() {
        // the location stand-in keeps its fix for the whole JVM
        TencentLocationManager.setLocation(null);
    }

    /** Presses next until it no longer refuses with a toast (an upload's answer is handled on the main thread). */
    private static void clickNextOnceUploaded(Activity screen) {
        // Each try resets the toast count first, so a toast from an earlier try cannot make a
        // later one look refused; the loop ends on the first click that shows no toast.
        idleUntil(() -> {
            ShadowToast.reset();
            screen.findViewById(R.id.nav_bar_right_text).performClick();
            return ShadowToast.shownToastCount() == 0;
        });
        // The condition holds at once, so this only gives idleUntil one more pass, letting the
        // accepted click's work run before the caller looks for the next screen.
        idleUntil(() -> true);
    }

    /**
     * One press with no retry, so a refusing toast stays for the caller to assert, as with the
     * empty SMS code and the missing door number.
     */
    private static void clickNext(Activity screen) {
        screen.findViewById(R.id.nav_bar_right_text).performClick();
        idleUntil(() -> true);
    }

    private static void type(Activity screen, int id, String value) {
        ((ItemEditView) screen.findViewById(id)).setValue(value);
    }

    @Test
    public void storeOnTheMapIsOpened() throws Exception {
        server.answer("GET", "/ja/v1/boss/setup/storebytelephone", "{\"statusCode\":0,\"data\":{\"code\":true}}");
        server.answer("POST", "/ja/v1/boss/code", "{\"statusCode\":0}");
        server.answer("POST", "/ja/v1/boss/code/verify", "{\"statusCode\":0}");
        // The URL in this answer is what step 1's store request must carry as storeLogo.
        server.answer("POST", "/ja/v1/boss/file/upload", "{\"statusCode\":0,\"data\":\"https://img.example/logo-1.jpg\"}");
        // The storeNo given here is the one checked on the verification intent at the end.
        server.answer("POST", "/ja/v1/boss/setup/store", "{\"statusCode\":0,\"data\":{\"storeNo\":\"80002\"}}");
        // The first kind, id 3, is what step 4 preselects and what the final request's industry
        // carries.
        server.answer("GET", "/ja/v1/boss/setting/getclassification", "{\"statusCode\":0,\"data\":["
                + "{\"id\":3,\"name\":\"便利店\"},{\"id\":4,\"name\":\"母婴店\"}]}");
        // Step 5 reads this fix: its name becomes tv_location and cell, and its latitude becomes
        // the request's latitude.
        TencentLocationManager.setLocation(new TencentLocation(31.2304, 121.4737, "人民广场", "上海市", "上海市"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_want_store).performClick();

        // 1: phone and SMS code; an empty code sends nothing
        NewShop1Activity shop1 = nextScreen(login, NewShop1Activity.class);
        type(shop1, R.id.item_et_phone, "13900139000");
        shop1.findViewById(R.id.item_click).performClick();
        // After the sending toast, the asserts below read both requests the click made: the phone
        // as a query, then the code POST.
        idleUntil(() -> "验证码发送中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("telephone=13900139000", server.last("GET", "/ja/v1/boss/setup/storebytelephone").query);
        assertEquals("13900139000", sent("POST", "/ja/v1/boss/code").get("telephone").getAsString());
        clickNext(shop1);
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/code/verify"));
        ((EditText) shop1.findViewById(R.id.item_et_code)).setText("6688");
        clickNext(shop1);

        // 2: store details and a logo picked from the gallery
        NewShop2Activity shop2 = nextScreen(shop1, NewShop2Activity.class);
        // The verify request goes out on the press at step 1, with the code typed there; it is
        // only read now that the next screen is up.
        assertEquals("6688", sent("POST", "/ja/v1/boss/code/verify").get("code").getAsString());
        type(shop2, R.id.et_store_name, "星河便利");
        type(shop2, R.id.et_contacts, "王五");
        type(shop2, R.id.et_tel, "13900139001");
        shop2.findViewById(R.id.iv_logo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo).performClick();
        Intent pick = shadowOf(shop2).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40 by 30 PNG on external storage, so the screen has a readable file behind the
        // URI returned as the pick result.
        File photo = new File(Environment.getExternalStorageDirectory(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(shop2).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload starts from the picked result; once its request arrives, one more idle lets
        // its answer be handled.
        idleUntil(() -> server.last("POST", "/ja/v1/boss/file/upload") != null);
        idleUntil(() -> true);
        String upload = server.last("POST", "/ja/v1/boss/file/upload").body;
        // The part is named file with filename logo.jpg, even though a PNG was picked.
        assertTrue(upload.contains("name=\"file\"; filename=\"logo.jpg\""));
        // Next may still refuse while the upload answer is pending, hence the retrying press.
        clickNextOnceUploaded(shop2);
        NewShop3Activity shop3 = nextScreen(shop2, NewShop3Activity.class);
        // The store request sent from step 2 carries step 1, the logo URL from the upload answer
        // and the phone typed on step 1.
        JsonObject step1 = sent("POST", "/ja/v1/boss/setup/store");
        assertEquals(1, step1.get("step").getAsInt());
        assertEquals("星河便利", step1.get("storeName").getAsString());
        assertEquals("https://img.example/logo-1.jpg", step1.get("storeLogo").getAsString());
        assertEquals("13900139000", step1.get("telephone").getAsString());

        // 3: a store (not a supplier); 4: its kind, the first one preselected
        shop3.findViewById(R.id.rv_store).performClick();
        // A single tap selects the store type; in typeTappedTwiceIsNotChosen a second tap undoes
        // it.
        clickNext(shop3);
        NewShop4Activity shop4 = nextScreen(shop3, NewShop4Activity.class);
        // The kinds load from getclassification, so the test waits until the first one shows.
        idleUntil(() -> "便利店".equals(((MyItemView) shop4.findViewById(R.id.item_store_classify)).getValue()));
        clickNext(shop4);

        // 5: the device's position on the map; 6: the store is opened
        NewShop5Activity shop5 = nextScreen(shop4, NewShop5Activity.class);
        idleUntil(() -> "人民广场".equals(((TextView) shop5.findViewById(R.id.tv_location)).getText().toString()));
        clickNext(shop5);
        NewShop6Activity shop6 = nextScreen(shop5, NewShop6Activity.class);
        idleUntil(() -> "恭喜您，开店成功！".equals(((TextView) shop6.findViewById(R.id.tv_succeed)).getText().toString()));
        // The latest body is now the one with step 0: storeCategory 0 with the store chosen on
        // step 3, industry id 3 from the preselected kind, and cell and latitude from the fix set
        // above.
        JsonObject step0 = sent("POST", "/ja/v1/boss/setup/store");
        assertEquals(0, step0.get("step").getAsInt());
        assertEquals(0, step0.get("storeCategory").getAsInt());
        assertEquals(3, step0.getAsJsonObject("industry").get("id").getAsInt());
        assertEquals("人民广场", step0.get("cell").getAsString());
        assertEquals(31.2304, step0.get("latitude").getAsDouble(), 1e-6);

        // on to the owner's verification for the new store
        shop6.findViewById(R.id.btn_verify).performClick();
        // The store number from the setup answer travels on as the storeNo extra.
        Intent verify = shadowOf(shop6).getNextStartedActivity();
        assertEquals(NewShopIdVerify1Activity.class.getName(), verify.getComponent().getClassName());
        assertEquals("80002", verify.getStringExtra("storeNo"));
    }

    @Test
    public void typedAddressSendsPickedBuilding() {
        server.answer("POST", "/ja/v1/boss/setup/store", "{\"statusCode\":0,\"data\":{\"storeNo\":\"80003\"}}");
        // Starts at step 5 with a store built by hand and passed under the newstore extra, as step
        // 3 would pass it; no position is set in this test.
        com.ralvovex.posboss.user.model.NewStore store = new com.ralvovex.posboss.user.model.NewStore();
        store.telephone = "13900139000";
        store.storeName = "星河供货";
        store.storeCategory = 1;
        Intent fromShop3 = new Intent(RuntimeEnvironment.getApplication(), NewShop5Activity.class).putExtra("newstore", store);
        NewShop5Activity shop5 = Robolectric.buildActivity(NewShop5Activity.class, fromShop3).setup().get();
        // tv_input leads to typing the address instead of using the device position.
        shop5.findViewById(R.id.tv_input).performClick();
        NewShop5_1Activity typed = nextScreen(shop5, NewShop5_1Activity.class);

        // the area comes back from the map screen as it returns it
        typed.findViewById(R.id.item_area).performClick();
        Intent map = shadowOf(typed).getNextStartedActivity();
        assertEquals(TencentMapActivity.class.getName(), map.getComponent().getClassName());
        // The test fills in the ContactInfo the screen sent to the map and returns it, so the
        // screen gets back the object it sent out, with these fields set.
        ContactInfo picked = (ContactInfo) map.getSerializableExtra("address_info");
        picked.province = "上海市";
        picked.city = "上海市";
        picked.cell = "星河大厦";
        picked.latitude = 31.22;
        picked.longitude = 121.48;
        shadowOf(typed).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address_info", picked));
        // The building name (cell) is what the area item shows.
        assertEquals("星河大厦", ((MyItemView) typed.findViewById(R.id.item_area)).getValue());

        // the door number is required
        clickNext(typed);
        assertEquals("请填写楼栋和门牌", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refusal kept the flow on this screen.
        assertNull(shadowOf(typed).peekNextStartedActivity());
        type(typed, R.id.item_door, "3号楼101");
        clickNext(typed);
        NewShop6Activity shop6 = nextScreen(typed, NewShop6Activity.class);
        // The store request is waited for rather than assumed, since it may still be pending when
        // step 6 opens.
        idleUntil(() -> server.last("POST", "/ja/v1/boss/setup/store") != null);
        JsonObject step0 = sent("POST", "/ja/v1/boss/setup/store");
        // Every address field comes from the picked ContactInfo, except the typed door number.
        assertEquals("星河大厦", step0.get("cell").getAsString());
        assertEquals("上海市", step0.get("city").getAsString());
        assertEquals("上海市", step0.get("province").getAsString());
        assertEquals("3号楼101", step0.get("houseNumber").getAsString());
        assertEquals(121.48, step0.get("longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void typeTappedTwiceIsNotChosen() {
        NewShop3Activity shop3 = Robolectric.buildActivity(NewShop3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewShop3Activity.class).putExtra("newstore", new NewStore())).setup().get();
        // The second tap clears the choice, so next must refuse with the not-chosen toast and
        // start nothing.
        click(shop3.findViewById(R.id.rv_store));
        click(shop3.findViewById(R.id.rv_store));
        clickNext(shop3);
        assertEquals("您未选择门店类型", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop3).getNextStartedActivity());
    }
}
