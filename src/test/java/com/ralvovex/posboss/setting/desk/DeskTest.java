/*
 * Drives the table (desk) settings screens under Robolectric against a scripted test server: the
 * list, the editor used to create, edit and delete a table with its seat count, and the QR card
 * pages. The list activity is kept in a field so the row, key and giveBack helpers act on the list
 * currently open; openList or the first test sets it. Editor screens are started from the Intent a
 * list click produced, and their result code and data are handed back to the list with
 * receiveResult, which makes the list add, replace or drop a row. Answers must be registered
 * before the screen that requests them is built.
 */
package com.ralvovex.posboss.setting.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.EasyPickerView;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.setting.SettingTabTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;

/** D2-6 to D2-8: table list, create/edit/delete a table with its seat count, table QR cards. */
public class DeskTest extends SettingTabTest {

    /**
     * Three list rows: tableId 1 is the fixed take-away row with cardNo 0, then A1 with 4 seats
     * and A2 with 6.
     */
    private static final String DESKS = "[{\"tableId\":1,\"tableNo\":\"打包\",\"cardNo\":\"0\"},"
            + "{\"tableId\":11,\"tableNo\":\"A1\",\"cardNo\":\"4\"},{\"tableId\":12,\"tableNo\":\"A2\",\"cardNo\":\"6\"}]";

    /**
     * Set by openList or directly in a test; row, key and giveBack all read it and fail with a
     * null list if it is not set.
     */
    private DeskListActivity list;

    private DeskListActivity openList() {
        server.answer("GET", "/ja/v1/boss/setting/storeqrcode/list", page(DESKS));
        list = Robolectric.buildActivity(DeskListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeskListActivity.class)).setup().get();
        idleUntil(() -> lines(list.recyclerView).contains("A2"));
        return list;
    }

    private View row(int position) {
        list.recyclerView.scrollToPosition(position);
        idleUntil(() -> list.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private UpdateDeskActivity open(Intent intent) {
        assertStarted(UpdateDeskActivity.class, intent);
        return Robolectric.buildActivity(UpdateDeskActivity.class, intent).setup().get();
    }

    /** Opens the seat picker, moves it to the entry at index and confirms; returns the index it opened at. */
    private static int pickSeats(UpdateDeskActivity desk, int index) {
        desk.findViewById(R.id.item_count).performClick();
        idleUntil(() -> latestPopup() != null && latestPopup().isShowing());
        View popup = latestPopup().getContentView();
        EasyPickerView picker = (EasyPickerView) popup.findViewById(R.id.easypickerview);
        // Read before moving the picker, so a caller can check where the picker opened for the
        // table being edited.
        int opened = picker.getCurIndex();
        picker.setCurIndex(index);
        popup.findViewById(R.id.tv_confirm).performClick();
        return opened;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String query(String path) throws Exception {
        return URLDecoder.decode(server.last("GET", path).query, "UTF-8");
    }

    /** Hands the editor's result back to the list as the system does. */
    private void giveBack(Intent started, Activity editor) {
        // The result is final only once the editor has finished, so it is checked before being
        // handed back.
        assertTrue(editor.isFinishing());
        shadowOf(list).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Lets the list handle the result and rebind its rows before the caller reads them.
        idleUntil(() -> true);
    }

    /**
     * A row's key is the table name; its value, read in tableListFromSettingTab, is the seat
     * count.
     */
    private String key(int position) {
        return ((MyItemView) row(position).findViewById(R.id.item_desk)).getKey();
    }

    @Test
    public void tableListFromSettingTab() throws Exception {
        login(2, 0);
        Intent started = clickSettingItem(settingTab("{\"storeNo\":\"80001\"}"), "桌号设置");
        assertStarted(DeskListActivity.class, started);
        server.answer("GET", "/ja/v1/boss/setting/storeqrcode/list", page(DESKS));
        list = Robolectric.buildActivity(DeskListActivity.class, started).setup().get();
        idleUntil(() -> lines(list.recyclerView).contains("A2"));
        // The list asks for page 1 of 20 tables.
        assertEquals("limit=20&page=1", server.last("GET", "/ja/v1/boss/setting/storeqrcode/list").query);
        assertEquals("打包", key(0));
        assertEquals("4", ((MyItemView) row(1).findViewById(R.id.item_desk)).getValue());

        // the fixed take-away row opens nothing; a table opens its editor
        row(0).performClick();
        idleUntil(() -> true);
        // Clicking the take-away row starts no activity, so there is no next Intent.
        assertNull(shadowOf(list).getNextStartedActivity());
        row(2).performClick();
        Intent edit = next(list);
        assertStarted(UpdateDeskActivity.class, edit);
        // The editor gets the clicked table as a serialized DeskInfo under desk_info.
        assertEquals("A2", ((DeskInfo) edit.getSerializableExtra("desk_info")).tableNo);

        list.findViewById(R.id.nav_bar_right_text).performClick();
        // The add button starts the editor with no desk_info, which puts it in create mode.
        assertFalse(next(list).hasExtra("desk_info"));
        withText(root(list), "下载全部桌号二维码").performClick();
        Intent cards = next(list);
        assertStarted(DeskQrCodeActivity.class, cards);
        // Without a table_id the card screen covers every table.
        assertFalse(cards.hasExtra("table_id"));
    }

    @Test
    public void createEditAndDeleteTables() throws Exception {
        login(2, 0);
        openList();

        // create: the table name is checked first
        list.findViewById(R.id.nav_bar_right_text).performClick();
        Intent create = next(list);
        UpdateDeskActivity desk = open(create);
        desk.findViewById(R.id.btn_save).performClick();
        idleUntil(() -> true);
        assertEquals("请输入桌号", ShadowToast.getTextOfLatestToast());
        // An empty name stops the save before any insert request goes out.
        assertNull(server.last("GET", "/ja/v1/boss/setting/table/insert"));

        ((ItemEditView) desk.findViewById(R.id.item_table)).input.setText("B1");
        // seats "1".."10" outside category three: the fifth entry is 5
        pickSeats(desk, 4);
        assertEquals("5", ((MyItemView) desk.findViewById(R.id.item_count)).getValue());
        server.answer("GET", "/ja/v1/boss/setting/table/insert", ok("{\"tableId\":21,\"tableNo\":\"B1\",\"cardNo\":\"5\"}"));
        desk.findViewById(R.id.btn_save).performClick();
        android.support.v7.app.AlertDialog tip = latestDialog();
        // The insert sends the typed name and the picked seat count as a GET query.
        assertEquals("tableNo=B1&cardNo=5", query("/ja/v1/boss/setting/table/insert"));
        assertEquals("桌号二维码信息已更新，请及时下载!", message(tip));
        // The positive button opens the card screen for the new table, whose id 21 comes from the
        // insert answer.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent cards = next(desk);
        assertStarted(DeskQrCodeActivity.class, cards);
        assertEquals(21, cards.getIntExtra("table_id", -1));
        assertEquals(UpdateDeskActivity.NEW_RESULT_OK, shadowOf(desk).getResultCode());
        giveBack(create, desk);
        // The new table is added after the three loaded rows, at position 3.
        assertEquals("B1", key(3));

        // edit A1: the picker opens at its count, 4
        row(1).performClick();
        Intent edit = next(list);
        desk = open(edit);
        assertEquals("A1", ((ItemEditView) desk.findViewById(R.id.item_table)).getValue());
        // A1 has cardNo 4, which sits at index 3 in 1..10, so the picker opens there; moving to
        // index 7 picks 8.
        assertEquals(3, pickSeats(desk, 7));
        ((ItemEditView) desk.findViewById(R.id.item_table)).input.setText("A1窗");
        server.answer("GET", "/ja/v1/boss/setting/table/updatestoreqrcode",
                ok("{\"tableId\":11,\"tableNo\":\"A1窗\",\"cardNo\":\"8\"}"));
        // An edit is saved from the nav bar's right text, not btn_save; the screen finishes once
        // the update answer arrives.
        desk.findViewById(R.id.nav_bar_right_text).performClick();
        // desk is reassigned later, so an effectively final copy is needed for the lambda.
        UpdateDeskActivity edited = desk;
        idleUntil(edited::isFinishing);
        // The update sends the table id with the new name and seat count.
        assertEquals("tableId=11&tableNo=A1窗&cardNo=8", query("/ja/v1/boss/setting/table/updatestoreqrcode"));
        giveBack(edit, desk);
        // The edited table replaces its row in place at position 1.
        assertEquals("A1窗", key(1));

        // delete A2 after confirming
        row(2).performClick();
        Intent delete = next(list);
        desk = open(delete);
        // Deletion uses DELETE with the tableId of A2 (12) in the path.
        server.answer("DELETE", "/ja/v1/boss/setting/storeqrcode/delete/12", ok("null"));
        desk.findViewById(R.id.btn_delete).performClick();
        android.support.v7.app.AlertDialog confirm = latestDialog();
        assertEquals("确定要删除此桌号？", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UpdateDeskActivity deleted = desk;
        idleUntil(deleted::isFinishing);
        assertEquals(UpdateDeskActivity.DELETE_RESULT_OK, shadowOf(desk).getResultCode());
        giveBack(delete, desk);
        // The adapter count includes a footer row when one is shown; four rows (with B1) less A2
        // leaves 3.
        assertEquals(3, list.recyclerView.getAdapter().getItemCount() - (list.adapter.showFooter ? 1 : 0));
        assertFalse(lines(list.recyclerView).contains("A2"));
    }

    @Test
    public void newTableWithNoSeatsComesBackFilledIn() throws Exception {
        // Category three is set by this login, which makes the seat list start at 0.
        login(3, 0);
        openList();
        list.findViewById(R.id.nav_bar_right_text).performClick();
        Intent create = next(list);
        UpdateDeskActivity desk = open(create);
        ((ItemEditView) desk.findViewById(R.id.item_table)).input.setText("外卖1");
        // category three starts the seats at "0"
        pickSeats(desk, 0);
        // Index 0 in a list starting at 0 picks 0 seats.
        assertEquals("0", ((MyItemView) desk.findViewById(R.id.item_count)).getValue());
        server.answer("GET", "/ja/v1/boss/setting/table/insert", ok("{\"tableId\":22,\"tableNo\":\"外卖1\",\"cardNo\":\"0\"}"));
        desk.findViewById(R.id.btn_save).performClick();
        idleUntil(desk::isFinishing);
        assertEquals("tableNo=外卖1&cardNo=0", query("/ja/v1/boss/setting/table/insert"));
        giveBack(create, desk);
        // The new table is appended at position 3 with its seat count 0.
        assertEquals("外卖1", key(3));
        assertEquals("0", ((MyItemView) row(3).findViewById(R.id.item_desk)).getValue());
    }

    @Test
    public void qrCardsSaveCurrentAndAll() throws Exception {
        login(2, 0);
        // Two cards whose images are URLs on the test server, so each image fetch is recorded.
        server.answer("GET", "/ja/v1/boss/setting/qrcode", ok("[{\"tableId\":11,\"tableNo\":\"A1\",\"cardNo\":\"4\",\"img\":\""
                + server.url() + "card/a1.png\"},{\"tableId\":12,\"tableNo\":\"A2\",\"cardNo\":\"6\",\"img\":\"" + server.url() + "card/a2.png\"}]"));
        server.answer("GET", "/card/a1.png", "\"a1\"");
        server.answer("GET", "/card/a2.png", "\"a2\"");
        openList();
        withText(root(list), "下载全部桌号二维码").performClick();
        DeskQrCodeActivity cards = Robolectric.buildActivity(DeskQrCodeActivity.class, next(list)).setup().get();
        idleUntil(() -> server.last("GET", "/ja/v1/boss/setting/qrcode") != null);
        // Opened with no table_id, the card request carries no query at all.
        assertNull(server.last("GET", "/ja/v1/boss/setting/qrcode").query);

        // The cards are ready to save only when the pager adapter holds both entries.
        idleUntil(() -> ((com.ralvovex.posboss.common.view.cardSlideView.CardViewPager) cards.findViewById(R.id.viewpager)).getAdapter() != null
                && ((com.ralvovex.posboss.common.view.cardSlideView.CardViewPager) cards.findViewById(R.id.viewpager)).getAdapter().getCount() == 2);
        withText(root(cards), "保存当前二维码").performClick();
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到"));
        File current = new File(ShadowToast.getTextOfLatestToast().substring("已保存到".length()));
        // The current card is the first, A1, saved as qrCode_ followed by the table name and .png.
        assertEquals("qrCode_A1.png", current.getName());
        assertTrue(current.exists());

        withText(root(cards), "保存全部二维码").performClick();
        // Saving all fetches every card image and reports the count, 2, in the toast.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存2张图片到"));
        assertTrue(server.last("GET", "/card/a2.png") != null);
    }

    @Test
    public void noTablesLeaveNothingToSave() throws Exception {
        login(2, 0);
        server.answer("GET", "/ja/v1/boss/setting/qrcode", ok("[]"));
        DeskQrCodeActivity cards = Robolectric.buildActivity(DeskQrCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeskQrCodeActivity.class)).setup().get();
        // Waits for the request and the closed loading dialog, so the empty answer has been
        // handled.
        idleUntil(() -> server.last("GET", "/ja/v1/boss/setting/qrcode") != null
                && !ShadowDialog.getLatestDialog().isShowing());

        withText(root(cards), "保存当前二维码").performClick();
        idleUntil(() -> true);
        // With no cards, saving the current one shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
