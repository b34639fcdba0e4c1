/*
 * Two tests of the POS parameter screen, each reached from the category-0 POS menu. The first
 * loads the saved values, changes the whole-order rounding through its popup, flips the amount
 * switch and then reads the POST body. The second leaves the load unanswered and checks that
 * pressing save then sends nothing and keeps the screen open.
 */
package com.ralvovex.posboss.setting.pos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;

/** D1-9: the POS rounding of whole orders and single goods and the amount switch are saved. */
public class ParamSettingActivityTest extends SettingTabBase {

    @Test
    public void savesRoundingAndAmountSwitch() throws Exception {
        // In the load answer, totalAmountFractional 1 and eachAmountFractional 4 are what the two
        // rounding labels checked next must show. The id 3 must come back unchanged in the save.
        server.answer("GET", "/ja/v1/boss/setting/pos/base", "{\"statusCode\":0,\"data\":"
                + "{\"id\":3,\"mustSelected\":false,\"totalAmountFractional\":1,\"eachAmountFractional\":4}}");
        server.answer("POST", "/ja/v1/boss/setting/pos/base", "{\"statusCode\":0}");
        PosSettingActivity menu = posMenu(0);
        menu.findViewById(R.id.item_param).performClick();
        ParamSettingActivity param = open(ParamSettingActivity.class, next(menu));
        idleUntil(() -> "四舍五入到元".equals(text(param.findViewById(R.id.tv_zero_deal))));
        assertEquals("不抹零", text(param.findViewById(R.id.tv_single_zero_deal)));
        assertFalse(switchOf(param, R.id.item_money));

        param.findViewById(R.id.tv_zero_deal).performClick();
        // Picking this entry turns totalAmountFractional from 1 into 2 in the saved body, while
        // eachAmountFractional stays at the loaded 4.
        pickFromPopup("抹掉角");
        assertEquals("抹掉角", text(param.findViewById(R.id.tv_zero_deal)));
        // mustSelected was loaded as false, so one toggle makes it true in the body.
        toggle(param, R.id.item_money);
        clickTitleButton(param);
        idleUntil(param::isFinishing);
        JsonObject body = sent("POST", "/ja/v1/boss/setting/pos/base");
        assertEquals(3, body.get("id").getAsInt());
        assertEquals(2, body.get("totalAmountFractional").getAsInt());
        assertEquals(4, body.get("eachAmountFractional").getAsInt());
        assertTrue(body.get("mustSelected").getAsBoolean());
    }

    @Test
    public void nothingIsSavedWhenTheParametersDidNotLoad() throws Exception {
        // the parameters' request is not answered, so it fails
        server.answer("POST", "/ja/v1/boss/setting/pos/base", "{\"statusCode\":0}");
        PosSettingActivity menu = posMenu(0);
        menu.findViewById(R.id.item_param).performClick();
        ParamSettingActivity param = open(ParamSettingActivity.class, next(menu));
        // Waiting for the GET to be recorded ensures the load has been tried before the save
        // button is pressed.
        idleUntil(() -> server.last("GET", "/ja/v1/boss/setting/pos/base") != null);

        clickTitleButton(param);
        // There is no finish to wait for here, so the test idles one wall-clock second to give any
        // save request time to reach the server before checking that none came.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertNull(server.last("POST", "/ja/v1/boss/setting/pos/base"));
        assertFalse(param.isFinishing());
    }
}
