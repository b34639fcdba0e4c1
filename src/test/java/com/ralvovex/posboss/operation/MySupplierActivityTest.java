/*
 * Reaches the supplier list through the operation tab entry and exercises listing, adding, editing
 * and deleting suppliers against a scripted server. openSuppliers primes the list answer, follows
 * the entry's Intent into MySupplierActivity and waits for both rows. Each later form is started
 * from the Intent the list last started, and request bodies are read back as JSON to check what
 * was sent.
 */
package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.operation.model.MySupplier;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** C13: my suppliers list; C14: add, edit and delete a supplier. */
public class MySupplierActivityTest extends OperationEntrySteps {

    private static final String LIST = "/ja/v1/boss/operation/mysupplier/list";

    /**
     * Returns the controller rather than the activity, so a test can pause and resume the list to
     * make it reload.
     */
    private ActivityController<MySupplierActivity> openSuppliers() throws Exception {
        login(0, 0);
        // Only the first supplier has purchase history. The second has no totalOrderAmount,
        // orderTimes or lastOrderTime.
        server.answer("GET", LIST, ok("[{\"supplierId\":11,\"storeName\":\"华联批发\",\"platformStore\":true,"
                + "\"havePerchased\":true,\"totalOrderAmount\":\"1280.50\",\"orderTimes\":3,"
                + "\"lastOrderTime\":\"2026-01-03 10:20:30\",\"contactName\":\"王五\",\"contactTel\":\"13900000001\"},"
                + "{\"supplierId\":12,\"storeName\":\"张记粮油\",\"platformStore\":false,"
                + "\"contactName\":\"张三\",\"contactTel\":\"13900000002\"}]"));
        ActivityController<MySupplierActivity> list = start(MySupplierActivity.class, clickOperationEntry("我的供应商"));
        // Waits on the adapter count rather than on text, so both rows are bound before the tests
        // click by position.
        idleUntil(() -> list.get().adapter.getItemCount() == 2);
        return list;
    }

    @Test
    public void listShowsSuppliersAndOpensAddAndEdit() throws Exception {
        MySupplierActivity list = openSuppliers().get();
        String shown = lines(list);
        assertTrue(shown, shown.contains("我的供应商"));
        // The last order time is shown as a date only, without the time of day.
        assertTrue(shown, shown.contains("华联批发\n") && shown.contains("进货总额：¥1280.50")
                && shown.contains("共进货3次") && shown.contains("上次进货时间：2026-01-03"));
        // A supplier with no purchase history shows no order count line, rather than a count of
        // zero.
        assertTrue(shown, shown.contains("张记粮油\n") && !shown.contains("共进货0次"));

        withText(list, "新增").performClick();
        Intent add = next(list);
        assertEquals(AddSupplierActivity.class.getName(), add.getComponent().getClassName());
        // Adding starts the form with no supplier extra; editing passes the row's MySupplier.
        assertNull(add.getSerializableExtra("supplier"));

        clickRow(list.recyclerView, 1);
        // Position 1 is the second supplier, so the edited one is 张记粮油, with id 12.
        MySupplier edited = (MySupplier) next(list).getSerializableExtra("supplier");
        assertEquals(12, edited.supplierId);
        assertEquals("张记粮油", edited.storeName);
        assertEquals("张三", edited.contactName);
        assertEquals("13900000002", edited.contactTel);
    }

    @Test
    public void addsEditsAndDeletesSupplier() throws Exception {
        ActivityController<MySupplierActivity> list = openSuppliers();
        // Each write answers with null data; the forms only toast and finish.
        server.answer("POST", "/ja/v1/boss/operation/mysupplier", ok("null"));
        server.answer("PUT", "/ja/v1/boss/operation/mysupplier/12", ok("null"));
        server.answer("DELETE", "/ja/v1/boss/operation/mysupplier/12", ok("null"));

        withText(list.get(), "新增").performClick();
        AddSupplierActivity add = start(AddSupplierActivity.class, next(list.get())).get();
        assertTrue(lines(add).contains("添加供应商"));
        type(add, R.id.itv_contact, "李四");
        type(add, R.id.itv_phone, "13900000003");
        // The add form submits with btn_enter; the edit form below saves with btn_save instead.
        add.findViewById(R.id.btn_enter).performClick();
        idleUntil(() -> true);
        assertEquals("供应商名称为空", ShadowToast.getTextOfLatestToast());
        // An empty supplier name is refused on the device: a toast is shown and no POST is sent.
        assertNull(server.last("POST", "/ja/v1/boss/operation/mysupplier"));

        type(add, R.id.itv_supplier_name, "李记干货");
        add.findViewById(R.id.btn_enter).performClick();
        idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The POST body carries the typed fields under storeName, contactName and contactTel.
        JsonObject sent = body(server.last("POST", "/ja/v1/boss/operation/mysupplier"));
        assertEquals("李记干货", sent.get("storeName").getAsString());
        assertEquals("李四", sent.get("contactName").getAsString());
        assertEquals("13900000003", sent.get("contactTel").getAsString());

        // back on the list, it asks for the suppliers again
        list.pause().resume();
        idleUntil(() -> server.requests().stream().filter(r -> r.path.equals(LIST)).count() == 2);

        clickRow(list.get().recyclerView, 1);
        AddSupplierActivity edit = start(AddSupplierActivity.class, next(list.get())).get();
        assertTrue(lines(edit).contains("编辑供应商"));
        // The edit form is filled from the passed supplier.
        assertEquals("张记粮油", ((ItemEditView) edit.findViewById(R.id.itv_supplier_name)).getValue());
        type(edit, R.id.itv_phone, "13900000009");
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Editing PUTs to the supplier's id. Fields not retyped, such as the contact name, go out
        // with their old values.
        sent = body(server.last("PUT", "/ja/v1/boss/operation/mysupplier/12"));
        assertEquals("13900000009", sent.get("contactTel").getAsString());
        assertEquals("张三", sent.get("contactName").getAsString());

        clickRow(list.get().recyclerView, 1);
        AddSupplierActivity delete = start(AddSupplierActivity.class, next(list.get())).get();
        delete.findViewById(R.id.btn_delete).performClick();
        idleUntil(delete::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete sends an empty body; the id is in the path.
        assertEquals("", server.last("DELETE", "/ja/v1/boss/operation/mysupplier/12").body);
        // Deleting finishes only the form; the list stays open.
        assertFalse(list.get().isFinishing());
    }
}
