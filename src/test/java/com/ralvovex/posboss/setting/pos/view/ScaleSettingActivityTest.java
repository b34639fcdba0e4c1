/*
 * Drives the scale list and the scale form from the category-0 POS menu. The first test checks the
 * list rows built from two stored scales and that tapping a scale's tile starts the form with that
 * scale as the scale_info extra. It then checks that adding a scale is refused without an IP, and
 * that the scale is posted once the IP, type, format and size are picked. The second test opens a
 * scale stored without a format and checks that picking a type still fills in the format and lets
 * it change.
 */
package com.ralvovex.posboss.setting.pos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.setting.SettingTabBase;
import com.ralvovex.posboss.setting.pos.model.ScalePrintInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** D1-13: a retail store's barcode scales are listed and a new one is added. */
public class ScaleSettingActivityTest extends SettingTabBase {

    @Test
    public void listsScalesAndAddsOne() throws Exception {
        server.answer("GET", "/ja/v1/boss/pos/scale", "{\"statusCode\":0,\"data\":["
                + "{\"id\":7,\"scaleName\":\"1号秤\",\"syncStatus\":true,\"scaleFormat\":\"2\",\"scaleType\":\"大华TM系列\","
                + "\"scaleIp\":\"192.168.1.31\",\"scaleId\":22,\"updateTime\":\"2026-03-01 10:00\"},"
                + "{\"id\":8,\"scaleName\":\"2号秤\",\"syncStatus\":false,\"scaleFormat\":\"1\",\"scaleType\":\"顶尖LS系列\","
                + "\"scaleIp\":\"192.168.1.32\",\"scaleId\":23,\"updateTime\":\"2026-03-02 11:00\"}]}");
        // The add posts to the v2 path, although the list loads from the v1 path.
        server.answer("POST", "/ja/v2/boss/pos/scale", "{\"statusCode\":0}");
        PosSettingActivity menu = posMenu(0);
        menu.findViewById(R.id.item_scale).performClick();
        ScaleSettingActivity scales = open(ScaleSettingActivity.class, next(menu));
        View list = scales.findViewById(R.id.recyclerView);
        // Waiting for two adapter items ensures both scales were bound before row 1 is read.
        idleUntil(() -> ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() == 2);
        assertEquals("2号秤", text(row(list, 1).findViewById(R.id.tv_category_name)));
        // Row 1 is the scale with syncStatus false, so tv_scale_name shows its unsynced status
        // rather than a name.
        assertEquals("未同步", text(row(list, 1).findViewById(R.id.tv_scale_name)));
        assertEquals("2026-03-02 11:00", text(row(list, 1).findViewById(R.id.tv_scale_time)));

        // a scale's tile hands it to its form
        clickText(scales.findViewById(R.id.addPrintView), "1号秤");
        // The tile click only starts the form, so its intent is checked here without opening it.
        Intent edit = next(scales);
        assertEquals(UpdateScaleSettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(7, ((ScalePrintInfo) edit.getSerializableExtra("scale_info")).id);

        clickText(scales.findViewById(R.id.addPrintView), "添加条码秤");
        UpdateScaleSettingActivity add = open(UpdateScaleSettingActivity.class, next(scales));
        ((EditText) add.findViewById(R.id.edt_print_name)).setText("3号秤");
        add.findViewById(R.id.btn_update).performClick();
        // A name alone is not enough: the form shows the IP prompt as a toast and posts nothing.
        assertEquals("请输入打印机IP", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v2/boss/pos/scale"));

        ((EditText) add.findViewById(R.id.edt_print_ip)).setText("192.168.1.33");
        add.findViewById(R.id.tv_type_name).performClick();
        pickFromPopup("顶尖LS系列");
        // Picking this type fills the format item with the price entry.
        assertEquals("秤条码标识+商品简码+价格", ((MyItemView) add.findViewById(R.id.item_formart)).getValue());
        add.findViewById(R.id.item_formart).performClick();
        // Choosing the weight entry instead is what the body then sends as scaleFormat "0".
        pickFromPopup("秤条码标识+商品简码+重量");
        add.findViewById(R.id.item_size).performClick();
        // The size pick of 25 is sent as scaleId 25.
        pickFromPopup("25");
        add.findViewById(R.id.btn_update).performClick();
        idleUntil(add::isFinishing);
        JsonObject body = sent("POST", "/ja/v2/boss/pos/scale");
        assertEquals("3号秤", body.get("scaleName").getAsString());
        assertEquals("192.168.1.33", body.get("scaleIp").getAsString());
        assertEquals("顶尖LS系列", body.get("scaleType").getAsString());
        assertEquals("0", body.get("scaleFormat").getAsString());
        assertEquals(25, body.get("scaleId").getAsInt());
    }

    /**
     * This stored scale has no scaleFormat key. The test checks that the type popup still supplies
     * that type's formats, and that a later pick replaces the one filled in.
     */
    @Test
    public void aScaleStoredWithoutFormatGetsItsTypesAndFormats() throws Exception {
        server.answer("GET", "/ja/v1/boss/pos/scale", "{\"statusCode\":0,\"data\":["
                + "{\"id\":9,\"scaleName\":\"旧秤\",\"syncStatus\":true,\"scaleType\":\"大华TM系列\","
                + "\"scaleIp\":\"192.168.1.39\",\"scaleId\":22,\"updateTime\":\"2026-03-01 10:00\"}]}");
        PosSettingActivity menu = posMenu(0);
        menu.findViewById(R.id.item_scale).performClick();
        ScaleSettingActivity scales = open(ScaleSettingActivity.class, next(menu));
        idleUntil(() -> ((android.support.v7.widget.RecyclerView) scales.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        clickText(scales.findViewById(R.id.addPrintView), "旧秤");
        UpdateScaleSettingActivity edit = open(UpdateScaleSettingActivity.class, next(scales));

        edit.findViewById(R.id.tv_type_name).performClick();
        pickFromPopup("顶尖LS系列");
        assertEquals("秤条码标识+商品简码+价格", ((MyItemView) edit.findViewById(R.id.item_formart)).getValue());
        edit.findViewById(R.id.item_formart).performClick();
        pickFromPopup("秤条码标识+商品简码+重量");
        assertEquals("秤条码标识+商品简码+重量", ((MyItemView) edit.findViewById(R.id.item_formart)).getValue());
    }
}
