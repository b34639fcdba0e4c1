/*
 * Drives the push broadcast receiver the way the push client would and checks where each message
 * leads. Opened notifications name an action in their JSON extra, sometimes with a number after a
 * colon. Before login an action lands on the welcome screen; afterwards each action opens its own
 * screen in a new task. A received message with voiceContent starts SpeechService, which is then
 * run here until the synthesizer has spoken that text.
 */
package com.ralvovex.posboss.common.thirdsdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.iflytek.cloud.SpeechSynthesizer;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.home.WelcomeActivity;
import com.ralvovex.posboss.operation.InventoryWarningActivity;
import com.ralvovex.posboss.order.SaleOrderActivity;
import com.ralvovex.posboss.service.SpeechService;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.view.ClassificationPurchaseActivity;
import com.ralvovex.posboss.stock.view.DealDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** A11/G2: an opened push is routed to its screen (or the splash when logged out); A12: a pushed message is spoken. */
public class PushReceiverTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the broadcast as the push client does and returns the screen it started. */
    private Intent push(String action, String extra) {
        // setPackage keeps the broadcast inside this app, the category is added as the push client
        // adds it, and the JSON goes in the push client's extra field.
        app.sendBroadcast(new Intent(action).addCategory("com.ralvovex.posboss").setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        idleUntil(() -> true);
        // Screens are started from the application context, so they are read from the
        // application's shadow, not an activity's; the result is null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertNewTask(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // A screen started from outside an activity needs FLAG_ACTIVITY_NEW_TASK, so each routed
        // screen is checked for it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void openedPushOpensItsScreen() throws Exception {
        // Not yet logged in, so even a known action goes to the welcome screen.
        assertNewTask(WelcomeActivity.class, push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":\"stockWarning\"}"));

        login(0, 0);
        Intent goods = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":\"goodDetail:12\"}");
        assertNewTask(DealDetailActivity.class, goods);
        // The number after the colon becomes the id of the goods passed on, here 12.
        assertEquals(12, ((GoodsInfo) goods.getSerializableExtra("goods_info")).id);
        assertNewTask(InventoryWarningActivity.class, push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":\"stockWarning\"}"));
        Intent report = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":\"dailyReconciliation\"}");
        assertNewTask(BaseWebViewActivity.class, report);
        assertEquals("结班对账", report.getStringExtra("title"));
        // orderList:0 opens with a position extra of 1, so the suffix is not passed through
        // unchanged; -1 would mean the extra is absent.
        assertEquals(1, push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":\"orderList:0\"}").getIntExtra("position", -1));
        Intent orders = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":\"orderList\"}");
        assertNewTask(SaleOrderActivity.class, orders);
        assertNewTask(ClassificationPurchaseActivity.class, push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":\"purchaseCategories\"}"));
    }

    @Test
    public void pushedMessageIsSpoken() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"voiceContent\":\"微信收款12.50元\"}");
        Intent speak = shadowOf(app).getNextStartedService();
        assertEquals(SpeechService.class.getName(), speak.getComponent().getClassName());
        // Building the started service and calling startCommand is what makes it speak here.
        Robolectric.buildService(SpeechService.class, speak).create().startCommand(0, 1);
        idleUntil(() -> SpeechSynthesizer.spokenTexts().contains("微信收款12.50元"));
    }
}
