/*
 * Drives the stock-take screens end to end under Robolectric against a scripted server. Each test
 * queues an answer with server.answer before the action that sends that request, then waits with
 * idleUntil until the screen text or the recorded requests reach the expected state. openHistory
 * and openRunningCheck are shared entry steps, so the running-check and voice tests both start
 * from the history screen with a given open check and first product page. Assertions read requests
 * back through server.last and count, checking their query, body and number, and compare screen
 * text whose entries lines separates with newlines.
 */
package com.ralvovex.posboss.operation.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.SpeechRecognizer;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.categortyView.BaseCategoryView;
import com.ralvovex.posboss.deal.view.ScanActivity;
import com.ralvovex.posboss.operation.OperationEntrySteps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * C19: stock-take history and a past check; C20: the running stock-take; C21: pick goods to
 * count; C22: voice stock-take.
 */
public class StockTakeTest extends OperationEntrySteps {

    /**
     * Path prefix shared by the inventory endpoints; the goods list under GOODS sits outside it,
     * so product searches on the pick and voice screens are matched separately.
     */
    private static final String API = "/ja/v1/boss/operation/inventory";
    private static final String GOODS = "/ja/v1/boss/commodity/list";

    /** The operation tab's 盘点记录 with two past checks; current is the open check or null. */
    private CheckHistoryActivity openHistory(String current) throws Exception {
        login(0, 0);
        // Two past checks, 31 listed before 30; 31 has the negative total that a later test checks
        // for its colour.
        server.answer("GET", API + "/history/list", ok("[{\"id\":31,\"updateTime\":\"2026-12-01 10:00:00\","
                + "\"inventorySKUNum\":12,\"totalIncome\":\"-35.50\"},"
                + "{\"id\":30,\"updateTime\":\"2026-11-01 09:00:00\",\"inventorySKUNum\":8,\"totalIncome\":\"20.00\"}]"));
        // The string "null" is how a caller asks for no open check; the wait below switches the
        // expected header button between 新建盘点 and 继续盘点 on that same string.
        server.answer("GET", API + "/current", ok(current));
        CheckHistoryActivity history = start(CheckHistoryActivity.class, clickOperationEntry("盘点记录")).get();
        // the answer to /current reaches the header some time after the request is recorded
        idleUntil(() -> lines(history).contains("编号: 30") && server.last("GET", API + "/current") != null
                && lines(history).contains("null".equals(current) ? "新建盘点" : "继续盘点"));
        return history;
    }

    /** From the history, the header button opens the running check with this page of products. */
    private CheckListActivity openRunningCheck(CheckHistoryActivity history, String products) {
        // Queued before the click so that the first product-page request the check screen makes
        // already has an answer.
        server.answer("GET", API + "/productlist", products);
        history.findViewById(R.id.btn_check_history_create).performClick();
        // start builds the check screen from the intent the header button fired, so the test
        // drives the screen the app itself asked for.
        return start(CheckListActivity.class, next(history)).get();
    }

    /**
     * Both rows belong to check 32, the open-check id the running-check tests pass to openHistory.
     * stockCalculation is numeric here, and the running check shows it as -2.0 and 2.0, while the
     * before and after stock appear as sent.
     */
    private static final String TWO_PRODUCTS = page("[{\"inventoryId\":32,\"specId\":301,\"name\":\"可乐\",\"barcode\":\"6901\","
            + "\"beforeStock\":\"10\",\"stockCalculation\":-2,\"afterStock\":\"8\",\"stock\":\"8\",\"unit_display\":\"瓶\",\"profit\":\"-5.00\"},"
            + "{\"inventoryId\":32,\"specId\":302,\"name\":\"薯片\",\"barcode\":\"6902\",\"beforeStock\":\"10\","
            + "\"stockCalculation\":2,\"afterStock\":\"12\",\"stock\":\"12\",\"unit_display\":\"袋\",\"profit\":\"1.50\"}]");

    /**
     * An empty first page with no next page: a check with nothing counted yet, which makes the
     * check screen open its add popup by itself.
     */
    private static final String EMPTY_PAGE = ok("{\"count\":0,\"hasNext\":false,\"currPage\":1,\"total\":0,\"totalpage\":0,\"data\":[]}");

    /**
     * Counts recorded requests with this exact method and path, either to wait for a reload (a
     * higher productlist count) or to prove a request never went out.
     */
    private long count(String method, String path) {
        return server.requests().stream().filter(r -> r.method.equals(method) && r.path.equals(path)).count();
    }

    /**
     * Request bodies are parsed, so they are compared as JSON: spacing and key order within an
     * object do not affect Gson's equality, but element order in the array does.
     */
    private static JsonArray bodyArray(String body) {
        return new JsonParser().parse(body).getAsJsonArray();
    }

    @Test
    public void historyShowsChecksAndOpensOnePastCheck() throws Exception {
        // Open check 32 fills the header with its SKU count 3, its total 6.00 and the 继续盘点 button.
        CheckHistoryActivity history = openHistory("{\"id\":32,\"inventorySKUNum\":3,\"totalIncome\":\"6.00\"}");
        String shown = lines(history);
        assertTrue(shown, shown.contains("3\n6.00\n继续盘点\n"));
        assertTrue(shown, shown.contains("2026-12-01 10:00:00\n盘点商品: 12个\n¥-35.50\n编号: 31\n"));
        assertTrue(shown, shown.contains("2026-11-01 09:00:00\n盘点商品: 8个\n¥20.00\n编号: 30\n"));
        // The row with the negative total is drawn in cl_fc5.
        assertEquals(history.getResources().getColor(R.color.cl_fc5), ((TextView) withText(history, "¥-35.50")).getCurrentTextColor());

        // All three answers are queued before the row click, because the detail screen asks for
        // check 31's categories, a product search and its header as it opens.
        server.answer("GET", API + "/category/31", ok("[{\"id\":5,\"name\":\"饮料\"},{\"id\":6,\"name\":\"零食\"}]"));
        server.answer("GET", API + "/search/31", page("[{\"name\":\"可乐\",\"barcode\":\"6901\",\"beforeStock\":\"10\","
                + "\"stockCalculation\":\"-2\",\"afterStock\":\"8\",\"unit_display\":\"瓶\",\"profit\":\"-5.00\"},"
                + "{\"name\":\"雪碧\",\"barcode\":\"6903\",\"beforeStock\":\"6\",\"stockCalculation\":\"0\","
                + "\"afterStock\":\"6\",\"unit_display\":\"瓶\",\"profit\":\"0.00\"}]"));
        // This answer's path includes the inventoryId query, unlike the plain /current answer used
        // for the history header.
        server.answer("GET", API + "/current?inventoryId=31", ok("{\"id\":31,\"inventorySKUNum\":12,\"totalIncome\":\"-35.50\"}"));
        clickRow(history.recyclerView, 1);
        Intent detailIntent = next(history);
        assertEquals(31, detailIntent.getIntExtra("id", 0));
        CheckDetail4Activity detail = start(CheckDetail4Activity.class, detailIntent).get();
        idleUntil(() -> lines(detail).contains("盈亏总额：¥-35.50"));
        shown = lines(detail);
        assertTrue(shown, shown.contains("饮料\n零食\n"));
        // In the detail list, stockCalculation comes as a string and is shown as sent ("-2", "0"),
        // unlike the decimal form on the running check.
        assertTrue(shown, shown.contains("可乐\n6901\n10瓶\n-2瓶\n8瓶\n¥-5.00\n雪碧\n6903\n6瓶\n0瓶\n6瓶\n¥0.00\n"));
        assertTrue(shown, shown.contains("盘点商品：12 个\n"));
        // No category has been picked, so the first one, id 5, is searched.
        assertEquals("categoryId=5", server.last("GET", API + "/search/31").query);

        clickListItem(detail.findViewById(R.id.category_view), "零食");
        BaseCategoryView categories = (BaseCategoryView) detail.findViewById(R.id.category_view);
        // Also waits for the category view to leave loading, so the keyword search below does not
        // race the category reload.
        idleUntil(() -> "categoryId=6".equals(server.last("GET", API + "/search/31").query) && !categories.loading);
        typeText(detail, R.id.edt_keyword, "可乐");
        withText(detail, "搜索").performClick();
        // Waits only for a keyword prefix, then checks the full query: the keyword is
        // percent-encoded and comes first, and the earlier pick, category 6, is kept.
        idleUntil(() -> server.last("GET", API + "/search/31").query.startsWith("keyword="));
        assertEquals("keyword=%E5%8F%AF%E4%B9%90&categoryId=6", server.last("GET", API + "/search/31").query);
    }

    @Test
    public void runningCheckSavesCountsByRowAndScanAndFinishes() throws Exception {
        CheckHistoryActivity history = openHistory("{\"id\":32,\"inventorySKUNum\":2,\"totalIncome\":\"-3.50\"}");
        CheckListActivity check = openRunningCheck(history, TWO_PRODUCTS);
        // The total comes from the /current answer for check 32.
        idleUntil(() -> lines(check).contains("盈亏总额：¥-3.50"));
        String shown = lines(check);
        assertTrue(shown, shown.contains("盘点中\n"));
        assertTrue(shown, shown.contains("可乐\n6901\n10瓶\n-2.0瓶\n8瓶\n¥-5.00\n薯片\n6902\n10袋\n2.0袋\n12袋\n¥1.50\n"));
        assertTrue(shown, shown.contains("盘点商品：2 个\n"));
        // The first page is requested with a limit of 20.
        assertEquals("limit=20&page=1", server.last("GET", API + "/productlist").query);

        // a row: its count, one less, saved
        server.answer("POST", API + "/multi", ok("null"));
        clickRow(check.recyclerView, 1);
        View panel = check.findViewById(R.id.check_count_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel opens on the row's current stock, 12 for 薯片.
        assertTrue(lines(panel).contains("薯片\n6902\n库存数量：12\n"));
        panel.findViewById(R.id.iv_minus).performClick();
        // The minus button lowers the count by one, from 12 to 11.
        assertEquals("11", ((EditText) panel.findViewById(R.id.edt_count)).getText().toString());
        // Snapshot taken before saving, so the wait below ends only once the save has triggered
        // another product-list request.
        long lists = count("GET", API + "/productlist");
        panel.findViewById(R.id.btn_enter).performClick();
        idleUntil(() -> count("GET", API + "/productlist") > lists);
        // Only the edited row is sent: its specId 302 with the new count 11.
        assertEquals(bodyArray("[{\"afterStock\":11,\"specId\":302}]"), bodyArray(server.last("POST", API + "/multi").body));
        assertEquals(View.GONE, panel.getVisibility());

        // a scanned product: counted, then the scanner opens for the next one
        withText(check, "添加").performClick();
        // The popup opened by 添加 holds the scan, manual and voice choices.
        latestPopup().getContentView().findViewById(R.id.btn_check_scanning).performClick();
        Intent scan = next(check);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        server.answer("GET", API + "/product/6905", ok("{\"inventoryId\":32,\"specId\":305,\"name\":\"矿泉水\","
                + "\"barcode\":\"6905\",\"stock\":\"24\",\"unit_display\":\"瓶\"}"));
        // The scanner's result comes back as the "id" extra; 6905 is then looked up at
        // /product/6905, which is answered above.
        shadowOf(check).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("id", "6905"));
        idleUntil(() -> lines(panel).contains("矿泉水"));
        // For a scanned product the confirm button reads 继续扫描, so confirming both saves and
        // reopens ScanActivity.
        assertEquals("继续扫描", ((TextView) panel.findViewById(R.id.btn_enter)).getText().toString());
        ((EditText) panel.findViewById(R.id.edt_count)).setText("20");
        panel.findViewById(R.id.btn_enter).performClick();
        Intent nextScan = next(check);
        assertEquals(ScanActivity.class.getName(), nextScan.getComponent().getClassName());
        assertEquals(bodyArray("[{\"afterStock\":20,\"specId\":305}]"), bodyArray(server.last("POST", API + "/multi").body));

        server.answer("GET", API + "/finish/32", ok("null"));
        // The finish path uses the open check's id, 32; exactly one such request goes out, and the
        // screen closes with the 盘点成功 toast.
        withText(check, "完成盘点").performClick();
        idleUntil(check::isFinishing);
        assertEquals("盘点成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("GET", API + "/finish/32"));
    }

    @Test
    public void newCheckPicksGoodsByCategoryAndSubmitsCounts() throws Exception {
        // No open check, so the header offers 新建盘点 instead of a running check.
        CheckHistoryActivity history = openHistory("null");
        assertTrue(lines(history).contains("暂无进行中的盘点\n新建盘点\n"));
        CheckListActivity check = openRunningCheck(history, EMPTY_PAGE);
        // an empty check offers the ways to add goods by itself, and has nothing to finish
        PopupWindow add = latestPopup();
        withText(check, "完成盘点").performClick();
        assertEquals("当前无盘点", ShadowToast.getTextOfLatestToast());
        // With no open check the screen only shows the toast; no finish request for id 0 is
        // recorded.
        assertEquals(0, count("GET", API + "/finish/0"));

        // Both answers are queued before the manual-pick button, because the pick screen loads
        // categories and then the first category's goods as it opens.
        server.answer("GET", "/ja/v1/boss/commodity/category/list", ok("[{\"id\":5,\"name\":\"饮料\"},{\"id\":6,\"name\":\"零食\"}]"));
        server.answer("GET", GOODS, page("[{\"id\":71,\"name\":\"可乐\",\"barcode\":\"6901\",\"specs\":[{\"id\":401,\"stock\":\"15\"}]},"
                + "{\"id\":72,\"name\":\"雪碧\",\"barcode\":\"6903\",\"specs\":[{\"id\":402,\"stock\":\"6\"}]}]"));
        add.getContentView().findViewById(R.id.btn_check_manua).performClick();
        CheckSelect4Activity pick = start(CheckSelect4Activity.class, next(check)).get();
        idleUntil(() -> lines(pick).contains("雪碧"));
        assertEquals("choice=0&is_whole=true", server.last("GET", "/ja/v1/boss/commodity/category/list").query);
        // The goods list starts on the first category, 5, with status=0 and page 1.
        assertEquals("limit=20&categoryId=5&status=0&page=1", server.last("GET", GOODS).query);
        String shown = lines(pick);
        assertTrue(shown, shown.contains("可乐\n6901\n库存数：15\n") && shown.contains("雪碧\n6903\n库存数：6\n"));
        // No row shows a 盘点： count until that product has been counted.
        assertFalse(shown, shown.contains("盘点："));

        // nothing counted yet: 完成 sends nothing
        pick.findViewById(R.id.btn_finish).performClick();
        // An always-true condition, so the negative checks below come after the click's queued
        // work.
        idleUntil(() -> true);
        assertFalse(pick.isFinishing());
        assertNull(server.last("POST", API + "/multi"));

        View panel = pick.findViewById(R.id.check_count_view);
        // Product rows are picked through the category view by name.
        clickListItem(pick.findViewById(R.id.category_view), "可乐");
        // The count panel starts at the product's stock, 15 for 可乐.
        assertEquals("15", ((EditText) panel.findViewById(R.id.edt_count)).getText().toString());
        // While the panel is open, the 完成 button is hidden.
        assertEquals(View.GONE, pick.findViewById(R.id.btn_finish).getVisibility());
        ((EditText) panel.findViewById(R.id.edt_count)).setText("12");
        panel.findViewById(R.id.btn_enter).performClick();
        clickListItem(pick.findViewById(R.id.category_view), "雪碧");
        ((EditText) panel.findViewById(R.id.edt_count)).setText("0");
        panel.findViewById(R.id.btn_enter).performClick();
        idleUntil(() -> lines(pick).contains("盘点：12\n") && lines(pick).contains("盘点：0\n"));

        // the counts stay with their goods across a category switch
        clickListItem(pick.findViewById(R.id.category_view), "零食");
        // The same GOODS answer serves category 6, so 可乐 comes back and must still show its count
        // of 12 once that request is recorded.
        idleUntil(() -> server.last("GET", GOODS).query.contains("categoryId=6"));
        idleUntil(() -> lines(pick).contains("盘点：12\n"));

        server.answer("POST", API + "/multi", ok("null"));
        pick.findViewById(R.id.btn_finish).performClick();
        idleUntil(pick::isFinishing);
        JsonArray sent = bodyArray(server.last("POST", API + "/multi").body);
        // Both counts go out in a single POST: 可乐 as spec 401 at 12, then 雪碧 as spec 402 at 0,
        // each specId taken from the product's specs entry.
        assertEquals(2, sent.size());
        JsonObject first = sent.get(0).getAsJsonObject();
        assertEquals(12, first.get("afterStock").getAsInt());
        assertEquals(401, first.get("specId").getAsInt());
        assertEquals(0, sent.get(1).getAsJsonObject().get("afterStock").getAsInt());
        assertEquals(402, sent.get(1).getAsJsonObject().get("specId").getAsInt());
    }

    /**
     * Presses and releases the voice button 500 ms apart. The label must read 松开结束 while held, and
     * the words are set before the release. The screen joins the words without spaces, so "王老吉",
     * "盘点" become 王老吉盘点.
     */
    private static void holdAndSay(VoiceCheckGoodActivity voice, String... words) {
        View button = voice.findViewById(R.id.bt_voice_change_price);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("松开结束", ((TextView) button).getText().toString());
        SpeechRecognizer.setHeardWords(words);
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets the release's queued work run before the caller checks the result.
        idleUntil(() -> true);
    }

    @Test
    public void voiceCheckFindsTheSpokenGoodsAndSavesTheCount() throws Exception {
        CheckHistoryActivity history = openHistory("{\"id\":32,\"inventorySKUNum\":2,\"totalIncome\":\"-3.50\"}");
        CheckListActivity check = openRunningCheck(history, TWO_PRODUCTS);
        // Waits for the product list so that the add popup is opened on a loaded check.
        idleUntil(() -> lines(check).contains("薯片"));
        withText(check, "添加").performClick();
        latestPopup().getContentView().findViewById(R.id.btn_check_voice).performClick();
        VoiceCheckGoodActivity voice = start(VoiceCheckGoodActivity.class, next(check)).get();
        // The screen shows a sample sentence in the form name, 盘点, quantity with unit.
        assertTrue(lines(voice).contains("语音盘点\n王老吉 盘点 20瓶\n"));

        // a sentence without a quantity is shown back and goes nowhere
        holdAndSay(voice, "王老吉", "盘点");
        assertEquals("王老吉盘点", ((TextView) voice.findViewById(R.id.tv_result_error)).getText().toString());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.rl_voice_error).getVisibility());
        // A sentence with no quantity starts no screen.
        assertNull(shadowOf(voice).getNextStartedActivity());

        // Two goods whose names contain the spoken name, with stocks 15 and 25, so one comparison
        // comes out as a gain and the other as a loss.
        server.answer("GET", GOODS, page("[{\"id\":81,\"name\":\"王老吉罐装\",\"barcode\":\"6911\",\"specs\":[{\"id\":501,\"stock\":\"15\"}]},"
                + "{\"id\":82,\"name\":\"王老吉盒装\",\"barcode\":\"6912\",\"specs\":[{\"id\":502,\"stock\":\"25\"}]}]"));
        holdAndSay(voice, "王老吉", "盘点", "二十", "瓶");
        Intent heard = next(voice);
        // The whole heard sentence travels to the result screen as the "data" extra, and the voice
        // screen closes itself.
        assertEquals("王老吉盘点二十瓶", heard.getStringExtra("data"));
        assertTrue(voice.isFinishing());

        VoiceCheckSuccessActivity result = start(VoiceCheckSuccessActivity.class, heard).get();
        idleUntil(() -> lines(result).contains("王老吉盒装"));
        // The product search carries a percent-encoded search term, a limit of 20 and page 1, with
        // no category.
        assertEquals("limit=20&search=%E7%8E%8B%E8%80%81%E5%90%89&page=1", server.last("GET", GOODS).query);
        String shown = lines(result);
        assertTrue(shown, shown.contains("王老吉盘点二十瓶\n"));
        // 二十 is read as 20. Against a stock of 15 that is 盘盈5, and against 25 it is 盘亏5.
        assertTrue(shown, shown.contains("王老吉罐装\n条码：6911\n系统原有15，盘盈5\n盘20\n"));
        assertTrue(shown, shown.contains("王老吉盒装\n条码：6912\n系统原有25，盘亏5\n盘20\n"));

        // Picks the second product, 王老吉盒装, as the sent barcode 6912 and productId 82 confirm.
        clickRow(result.recyclerView, 1);
        server.answer("POST", API, ok("null"));
        result.findViewById(R.id.btn_submit).performClick();
        // After submitting, the result screen reopens voice check for the next sentence and closes
        // itself.
        Intent again = next(result);
        assertEquals(VoiceCheckGoodActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(result.isFinishing());
        assertEquals("盘点成功", ShadowToast.getTextOfLatestToast());
        // A single object, not an array, is posted to the bare API path. productId is the goods id
        // 82, not spec 502; beforeStock is that spec's stock 25; the counts are sent as strings.
        JsonObject sent = body(server.last("POST", API));
        assertEquals("20", sent.get("afterStock").getAsString());
        assertEquals("6912", sent.get("barcode").getAsString());
        assertEquals(82, sent.get("productId").getAsInt());
        assertEquals("25", sent.get("beforeStock").getAsString());
    }

    @Test
    public void voiceCheckRecordsOnceTheMicrophoneIsAllowed() throws Exception {
        login(0, 0);
        // Denied before the screen is built, so the screen starts without microphone access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceCheckGoodActivity voice = Robolectric.buildActivity(VoiceCheckGoodActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The grant is given both to the shadow application and through the activity's own
        // callback with request code 111, so the permission state and the callback agree before
        // recording.
        voice.onRequestPermissionsResult(111, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        holdAndSay(voice, "王老吉", "盘点");
        assertEquals("王老吉盘点", ((TextView) voice.findViewById(R.id.tv_result_error)).getText().toString());
    }
}
