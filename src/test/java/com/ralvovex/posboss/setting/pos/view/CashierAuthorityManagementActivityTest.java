/*
 * Loads the cashier authorization and flips the payment switch that was off, then saves from the
 * title button. Switches item_01 to item_03 line up with epViewPurchasePrice, epCashpay and
 * epMovepay (true, false, true). The saved body may carry only these three flags. The function and
 * password fields from the same load must stay out, so saving here cannot overwrite what the
 * function-permissions screen manages.
 */
package com.ralvovex.posboss.setting.pos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;

/**
 * D1-7: the cashier's purchase-price and payment switches are saved alone, leaving the function
 * permissions and password authorization of D1-8 as they are.
 */
public class CashierAuthorityManagementActivityTest extends SettingTabBase {

    /**
     * The function flags and a password are filled in as well as the three cashier flags, so any
     * of them leaking into the save would show in the body. The constant is package-visible and
     * static, so other tests in this package can reuse the reply.
     */
    static final String AUTHORIZATION = "{\"statusCode\":0,\"data\":{\"epViewPurchasePrice\":true,"
            + "\"epCashpay\":false,\"epMovepay\":true,\"epProductControll\":true,\"epCheck\":false,\"epScrap\":true,"
            + "\"epStockin\":false,\"epUpdateProductPrice\":true,\"epProductGift\":false,\"epUpdateOrderPrice\":true,"
            + "\"epCancelProduct\":false,\"epPassword\":\"8888\",\"epIsUsePd\":true}}";

    @Test
    public void savesPaymentSwitchesOnly() throws Exception {
        settingTab(0);
        server.answer("GET", "/ja/v1/boss/setting/pos/empower/select", AUTHORIZATION);
        server.answer("POST", "/ja/v1/boss/setting/pos/empower", "{\"statusCode\":0}");
        CashierAuthorityManagementActivity cashier = open(CashierAuthorityManagementActivity.class,
                clickGrid("收银员权限管理"));
        // Waiting for item_01 to turn on shows the load has been applied before the other two
        // switches are read.
        idleUntil(() -> switchOf(cashier, R.id.item_01));
        assertFalse(switchOf(cashier, R.id.item_02));
        assertTrue(switchOf(cashier, R.id.item_03));
        // the function-permission row leads on to D1-8
        clickText(cashier, "功能权限");
        assertEquals(FunctionPermissionsActivity.class.getName(), next(cashier).getComponent().getClassName());

        // Turning item_02 on from off makes all three cashier flags true, which the body checks
        // below rely on.
        toggle(cashier, R.id.item_02);
        clickTitleButton(cashier);
        idleUntil(cashier::isFinishing);
        JsonObject body = sent("POST", "/ja/v1/boss/setting/pos/empower");
        assertTrue(body.get("epViewPurchasePrice").getAsBoolean());
        assertTrue(body.get("epCashpay").getAsBoolean());
        assertTrue(body.get("epMovepay").getAsBoolean());
        // the function screen's settings are not sent, password authorization included
        for (String other : new String[]{"epProductControll", "epCheck", "epCancelProduct", "epPassword", "epIsUsePd"}) {
            // The key is the assertion message, so a failure names the field that leaked into the
            // body.
            assertFalse(other, body.has(other));
        }
    }
}
