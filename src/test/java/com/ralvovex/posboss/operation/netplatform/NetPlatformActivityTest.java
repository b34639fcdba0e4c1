/*
 * Covers the network-platform screen and the store-info and delivery-setting screens reached from
 * it. openPlatform queues a storeinfo answer, opens the platform through its operation entry and
 * waits until the loaded docking state is shown. openStoreInfo goes one level deeper from there.
 * Each save is checked through the body posted to SAVE: it carries the edited fields alongside
 * loaded fields the screen did not change. The last test queues no storeinfo answer and checks
 * that taps before loading do nothing.
 */
package com.ralvovex.posboss.operation.netplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.operation.OperationEntrySteps;
import com.ralvovex.posboss.setting.exchange.WaimaiHomeActivity;
import com.ralvovex.posboss.setting.other.view.ReleaseNoticeActivity;
import com.ralvovex.posboss.setting.store.view.DeliveryTimeActivity;
import com.ralvovex.posboss.setting.store.view.QrCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** C23: network platform; C24: net store info; C25: delivery settings. */
public class NetPlatformActivityTest extends OperationEntrySteps {

    private static final String INFO = "/ja/v1/boss/setting/storeinfo";
    private static final String SAVE = "/ja/v1/boss/store/info";
    /**
     * BUSINESS and DELIVER are JSON arrays with escaped quotes, so they can sit as string values
     * inside the storeinfo answer; removing the backslashes gives the text the platform passes on.
     */
    private static final String BUSINESS = "[{\\\"week\\\":1,\\\"start\\\":\\\"08:00\\\",\\\"end\\\":\\\"22:00\\\"}]";
    private static final String DELIVER = "[{\\\"start\\\":\\\"09:00\\\",\\\"end\\\":\\\"21:00\\\"}]";

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the screen.
     */
    private ActivityController<NetPlatformActivity> openPlatform() throws Exception {
        login(0, 0);
        server.answer("GET", INFO, ok("{\"storeName\":\"好邻居便利店\",\"serviceTel\":\"0571-8800001\",\"telephone\":\"13800138000\","
                + "\"dockingMeituan\":true,\"dockingEleme\":false,\"automaticOrder\":false,"
                + "\"elemeAutoUrl\":\"https://eleme.example/auth?shop=80001\",\"businessDay\":\"" + BUSINESS + "\","
                + "\"deliverTime\":\"" + DELIVER + "\",\"deliverFee\":\"5\",\"districtsDistance\":\"1000\"}"));
        ActivityController<NetPlatformActivity> platform = start(NetPlatformActivity.class, clickOperationEntry("网络平台"));
        // dockingEleme is false in the answer, so the wait ends once that item shows 未启用.
        idleUntil(() -> "未启用".equals(((MyItemView) platform.get().findViewById(R.id.item_eleme)).getValue()));
        return platform;
    }

    private NetStoreInfoActivity openStoreInfo() throws Exception {
        NetPlatformActivity platform = openPlatform().get();
        platform.findViewById(R.id.item_net_store).performClick();
        NetStoreInfoActivity info = start(NetStoreInfoActivity.class, next(platform)).get();
        idleUntil(() -> "好邻居便利店".equals(((ItemEditView) info.findViewById(R.id.item_name)).getValue()));
        return info;
    }

    @Test
    public void platformShowsDockingAndSwitchesAutoAccept() throws Exception {
        ActivityController<NetPlatformActivity> controller = openPlatform();
        NetPlatformActivity platform = controller.get();
        assertTrue(lines(platform).contains("网络平台\n"));
        // A docked platform shows 已启用, and automaticOrder false leaves the auto-accept switch off.
        assertEquals("已启用", ((MyItemView) platform.findViewById(R.id.item_meituan)).getValue());
        assertFalse(((MyItemView) platform.findViewById(R.id.item_auto_collect_order)).getSwitch());
        // Loading also stores the loaded elemeAutoUrl under the "elmUrl" preference.
        assertEquals("https://eleme.example/auth?shop=80001", PreferenceHelper.getInstance().getString("elmUrl"));

        // docked Meituan opens its orders; Eleme not docked opens its authorisation page
        platform.findViewById(R.id.item_meituan).performClick();
        Intent meituan = next(platform);
        assertEquals(WaimaiHomeActivity.class.getName(), meituan.getComponent().getClassName());
        // The docked item opens WaimaiHomeActivity with type 0; the undocked one opens the loaded
        // authorisation url in the web screen with type 1.
        assertEquals(0, meituan.getIntExtra("type", -1));
        platform.findViewById(R.id.item_eleme).performClick();
        Intent eleme = next(platform);
        assertEquals(BaseWebViewActivity.class.getName(), eleme.getComponent().getClassName());
        assertEquals("https://eleme.example/auth?shop=80001", eleme.getStringExtra("url"));
        assertEquals(1, eleme.getIntExtra("type", 0));

        platform.findViewById(R.id.item_time).performClick();
        Intent times = next(platform);
        assertEquals(DeliveryTimeActivity.class.getName(), times.getComponent().getClassName());
        // The business and delivery times are passed on unescaped, under "business" and "content".
        assertEquals(BUSINESS.replace("\\", ""), times.getStringExtra("business"));
        assertEquals(DELIVER.replace("\\", ""), times.getStringExtra("content"));
        platform.findViewById(R.id.item_net_qrcode).performClick();
        assertEquals(QrCodeActivity.class.getName(), next(platform).getComponent().getClassName());

        ((MyItemView) platform.findViewById(R.id.item_auto_collect_order)).getName().performClick();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("启动后，消费者在网店、美团外卖、饿了么外卖下单后，门店将自动接单",
                ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        tip.dismiss();

        server.answer("POST", SAVE, ok("null"));
        // Switching on posts the loaded store info with automaticOrder set to true, so the other
        // fields, such as the store name and docking state, are sent back as loaded.
        platform.findViewById(R.id.item_auto_collect_order).findViewById(R.id.iv_switch).performClick();
        idleUntil(() -> server.last("POST", SAVE) != null);
        JsonObject sent = body(server.last("POST", SAVE));
        assertTrue(sent.get("automaticOrder").getAsBoolean());
        assertEquals("好邻居便利店", sent.get("storeName").getAsString());
        assertTrue(sent.get("dockingMeituan").getAsBoolean());
        assertTrue(((MyItemView) platform.findViewById(R.id.item_auto_collect_order)).getSwitch());

        // coming back, it asks for the docking state again
        controller.pause().resume();
        // Two storeinfo requests, one when the screen opened and one on resume.
        idleUntil(() -> server.requests().stream().filter(r -> r.path.equals(INFO)).count() == 2);
    }

    @Test
    public void storeInfoSavesNameAndPhone() throws Exception {
        NetStoreInfoActivity info = openStoreInfo();
        assertTrue(lines(info).contains("网店信息\n"));
        assertEquals("0571-8800001", ((ItemEditView) info.findViewById(R.id.item_tel)).getValue());
        info.findViewById(R.id.item_notice).performClick();
        assertEquals(ReleaseNoticeActivity.class.getName(), next(info).getComponent().getClassName());

        // An empty name is refused with a toast before any request is made.
        type(info, R.id.item_name, "");
        withText(info, "保存").performClick();
        idleUntil(() -> true);
        assertEquals("请输入网店名字", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", SAVE));

        server.answer("POST", SAVE, ok("null"));
        type(info, R.id.item_name, "好邻居便利店(西湖店)");
        type(info, R.id.item_tel, "0571-8800002");
        withText(info, "保存").performClick();
        idleUntil(info::isFinishing);
        JsonObject sent = body(server.last("POST", SAVE));
        assertEquals("好邻居便利店(西湖店)", sent.get("storeName").getAsString());
        assertEquals("0571-8800002", sent.get("serviceTel").getAsString());
        // telephone was never edited, yet it is still sent with its loaded value.
        assertEquals("13800138000", sent.get("telephone").getAsString());
    }

    @Test
    public void deliverySettingsSaveFeeAndArea() throws Exception {
        NetStoreInfoActivity info = openStoreInfo();
        info.findViewById(R.id.item_fee).performClick();
        NetStoreSettingActivity setting = start(NetStoreSettingActivity.class, next(info)).get();
        MyItemView area = (MyItemView) setting.findViewById(R.id.item_delivery_area);
        // districtsDistance 1000 is shown as 1km.
        idleUntil(() -> "1km".equals(area.getValue()));
        assertTrue(lines(setting).contains("网店设置\n"));
        assertEquals("5", ((ItemEditView) setting.findViewById(R.id.edit_dev_money_edit)).getValue());

        setting.findViewById(R.id.item_dev_money).performClick();
        assertEquals(DeliveryFeeActivity.class.getName(), next(setting).getComponent().getClassName());

        area.performClick();
        // Picking 2km from the popup updates the item at once and is sent as districtsDistance
        // "2000".
        withText(latestPopup().getContentView(), "2km").performClick();
        assertEquals("2km", area.getValue());
        type(setting, R.id.edit_dev_money_edit, "6.5");

        server.answer("POST", SAVE, ok("null"));
        withText(setting, "保存").performClick();
        idleUntil(setting::isFinishing);
        JsonObject sent = body(server.last("POST", SAVE));
        assertEquals("6.5", sent.get("deliverFee").getAsString());
        assertEquals("2000", sent.get("districtsDistance").getAsString());
        assertEquals("好邻居便利店", sent.get("storeName").getAsString());
        // Only the settings screen closes after saving; the store-info screen below it stays open.
        assertFalse(info.isFinishing());
        assertEquals(View.VISIBLE, area.getVisibility());
    }

    @Test
    public void tapsBeforeTheStoreInfoHasLoadedOnlyWait() throws Exception {
        login(0, 0);
        // No storeinfo answer is queued, so the store info is still not loaded when the taps come.
        NetPlatformActivity platform = start(NetPlatformActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NetPlatformActivity.class)).get();
        click(platform.findViewById(R.id.item_meituan));
        click(platform.findViewById(R.id.item_time));
        click(platform.findViewById(R.id.item_auto_collect_order).findViewById(R.id.iv_switch));
        // Before loading, the taps open nothing, leave the switch off and post nothing.
        assertNull(shadowOf(platform).getNextStartedActivity());
        assertFalse(((MyItemView) platform.findViewById(R.id.item_auto_collect_order)).getSwitch());
        assertNull(server.last("POST", SAVE));
    }
}
