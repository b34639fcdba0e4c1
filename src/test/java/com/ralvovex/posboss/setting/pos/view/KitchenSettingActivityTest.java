/*
 * Checks kitchen printing from the POS settings menu. Printers and category bindings are loaded
 * into a list, and tapping a binding opens a printer picker that marks the current printer.
 * Choosing another printer sends a PUT for that binding and closes the picker. A printer tile
 * opens an edit form prefilled from the list; it rejects an empty name without a request, then
 * sends the new name, the unchanged address and the print type. The add tile opens the same form
 * without printer data.
 */
package com.ralvovex.posboss.setting.pos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** D1-12: kitchen printers are listed and edited, and a goods category is bound to another printer. */
public class KitchenSettingActivityTest extends SettingTabBase {

    /**
     * Two printers, both with printType 0. The same reply serves both printer queries, so tiles
     * and picker see the same ids and names.
     */
    private static final String PRINTERS = "{\"statusCode\":0,\"data\":[{\"id\":1,\"printerName\":\"后厨1\","
            + "\"printerIp\":\"192.168.1.21\",\"printType\":0},{\"id\":2,\"printerName\":\"后厨2\","
            + "\"printerIp\":\"192.168.1.22\",\"printType\":0}]}";

    @Test
    public void bindsCategoryAndEditsPrinter() throws Exception {
        // Replies are registered for type 0 and type 1 alike, so whichever type a screen asks for,
        // it gets the same two printers.
        server.answer("GET", "/ja/v1/boss/pos/printer?type=0", PRINTERS);
        server.answer("GET", "/ja/v1/boss/pos/printer?type=1", PRINTERS);
        server.answer("GET", "/ja/v1/boss/pos/printer/binding", "{\"statusCode\":0,\"data\":["
                + "{\"id\":11,\"categoryId\":1,\"categoryName\":\"热菜\",\"printerId\":1,\"printerName\":\"后厨1\"},"
                + "{\"id\":12,\"categoryId\":2,\"categoryName\":\"凉菜\",\"printerId\":2,\"printerName\":\"后厨2\"}]}");
        // The PUT paths end in binding id 12 and printer id 2, matching the cold-dish binding and
        // the second printer. Both are registered up front, since the later saves happen inside
        // other screens.
        server.answer("PUT", "/ja/v1/boss/pos/printer/binding/12", "{\"statusCode\":0}");
        server.answer("PUT", "/ja/v1/boss/pos/printer/2", "{\"statusCode\":0}");
        PosSettingActivity menu = posMenu(3);
        menu.findViewById(R.id.item_kitchen).performClick();
        KitchenSettingActivity kitchen = open(KitchenSettingActivity.class, next(menu));
        View bindings = kitchen.findViewById(R.id.recyclerView);
        idleUntil(() -> ((android.support.v7.widget.RecyclerView) bindings).getAdapter().getItemCount() == 2);
        assertEquals("凉菜", text(row(bindings, 1).findViewById(R.id.tv_category_name)));
        assertEquals("后厨2", text(row(bindings, 1).findViewById(R.id.tv_kitchen_name)));

        // the cold dishes go to the first printer
        row(bindings, 1).performClick();
        SelectKitchenActivity select = open(SelectKitchenActivity.class, next(kitchen));
        View printers = select.findViewById(R.id.recyclerView);
        idleUntil(() -> ((android.support.v7.widget.RecyclerView) printers).getAdapter().getItemCount() == 2);
        // Before any choice, the picker checks the printer already bound: row 1, which holds id 2.
        assertTrue(((CheckBox) row(printers, 1).findViewById(R.id.cb_select)).isChecked());
        assertFalse(((CheckBox) row(printers, 0).findViewById(R.id.cb_select)).isChecked());
        row(printers, 0).performClick();
        idleUntil(select::isFinishing);
        JsonObject binding = sent("PUT", "/ja/v1/boss/pos/printer/binding/12");
        // The body pairs the chosen printer's id 1 and name with the tapped binding's unchanged
        // categoryId 2.
        assertEquals(1, binding.get("printerId").getAsInt());
        assertEquals("后厨1", binding.get("printerName").getAsString());
        assertEquals(2, binding.get("categoryId").getAsInt());

        // the second printer's tile opens its form
        clickText(kitchen.findViewById(R.id.addPrintView), "后厨2");
        UpdateKitchenSettingActivity edit = open(UpdateKitchenSettingActivity.class, next(kitchen));
        EditText name = (EditText) edit.findViewById(R.id.edt_print_name);
        assertEquals("后厨2", name.getText().toString());
        assertEquals("192.168.1.22", text(edit.findViewById(R.id.edt_print_ip)));
        // An emptied name has to stop the update before any request, which the null check on the
        // PUT confirms.
        name.setText("");
        edit.findViewById(R.id.btn_update).performClick();
        assertEquals("请输入打印机名字", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("PUT", "/ja/v1/boss/pos/printer/2"));
        name.setText("后厨二号");
        ((RadioButton) edit.findViewById(R.id.rb_many)).setChecked(true);
        // This click comes after rb_many was checked, which moves printType from 0 to 1 as the
        // body check below expects.
        edit.findViewById(R.id.btn_update).performClick();
        idleUntil(edit::isFinishing);
        JsonObject printer = sent("PUT", "/ja/v1/boss/pos/printer/2");
        assertEquals("后厨二号", printer.get("printerName").getAsString());
        // The address is sent exactly as prefilled from the list, since only the name and type
        // were edited.
        assertEquals("192.168.1.22", printer.get("printerIp").getAsString());
        assertEquals(1, printer.get("printType").getAsInt());

        // the add tile opens an empty form
        clickText(kitchen.findViewById(R.id.addPrintView), "添加厨打机");
        Intent add = next(kitchen);
        assertEquals(UpdateKitchenSettingActivity.class.getName(), add.getComponent().getClassName());
        // Unlike the printer tile, the add tile passes no print_info extra, so the form has no
        // printer to prefill.
        assertFalse(add.hasExtra("print_info"));
    }
}
