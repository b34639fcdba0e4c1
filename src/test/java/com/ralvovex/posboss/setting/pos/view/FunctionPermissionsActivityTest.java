/*
 * Opens the function-permissions screen from the cashier screen, using a load where stocktaking is
 * the only function off and password authorization is unused. While any function is off, the
 * password-authorization row is shown. Switching that row on reveals the password input, and
 * saving with the input empty shows a prompt and sends nothing. After a password is entered and
 * stocktaking is turned on, the row hides. The save then sends the function flags with the
 * password and its use flag, but none of the cashier flags.
 */
package com.ralvovex.posboss.setting.pos.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * D1-8: the function switches and password authorization are saved alone, leaving the cashier
 * permissions of D1-7 as they are.
 */
public class FunctionPermissionsActivityTest extends SettingTabBase {

    @Test
    public void savesFunctionsWithPasswordAuthorization() throws Exception {
        settingTab(0);
        // Of the eight function flags only epCheck is false, and epPassword is empty with
        // epIsUsePd off. The screen therefore starts with authorization offered but not yet
        // active.
        server.answer("GET", "/ja/v1/boss/setting/pos/empower/select", "{\"statusCode\":0,\"data\":{"
                + "\"epViewPurchasePrice\":true,\"epCashpay\":true,\"epMovepay\":true,\"epProductControll\":true,"
                + "\"epCheck\":false,\"epScrap\":true,\"epStockin\":true,\"epUpdateProductPrice\":true,"
                + "\"epProductGift\":true,\"epUpdateOrderPrice\":true,\"epCancelProduct\":true,\"epPassword\":\"\","
                + "\"epIsUsePd\":false}}");
        server.answer("POST", "/ja/v1/boss/setting/pos/empower", "{\"statusCode\":0}");
        CashierAuthorityManagementActivity cashier = open(CashierAuthorityManagementActivity.class,
                clickGrid("收银员权限管理"));
        clickText(cashier, "功能权限");
        // From here the select endpoint must reach three calls: one from the cashier screen plus,
        // per the comment below, two from this screen. The wait also holds until item_return_goods
        // is on, so the switches show loaded values.
        FunctionPermissionsActivity functions = open(FunctionPermissionsActivity.class, next(cashier));
        // both loads of the screen have been answered
        idleUntil(() -> count("GET", "/ja/v1/boss/setting/pos/empower/select") == 3
                && switchOf(functions, R.id.item_return_goods));
        assertTrue(switchOf(functions, R.id.item_commodity_management));
        assertFalse(switchOf(functions, R.id.item_stocktaking));
        // one function is off, so password authorization is offered, its password still hidden
        View passwordLayout = functions.findViewById(R.id.open_password_authorization_layout);
        ItemEditView password = (ItemEditView) functions.findViewById(R.id.item_input_password);
        assertEquals(View.VISIBLE, passwordLayout.getVisibility());
        assertEquals(View.GONE, password.getVisibility());

        toggle(functions, R.id.item_open_password_authorization);
        assertEquals(View.VISIBLE, password.getVisibility());
        clickTitleButton(functions);
        // The empty password is rejected before any request, which the null check on the POST
        // confirms.
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/setting/pos/empower"));

        password.input.setText("6666");
        // Stocktaking was the only function off, so turning it on leaves all eight on and hides
        // the authorization row.
        toggle(functions, R.id.item_stocktaking);
        // all eight on: the password authorization is no longer offered
        assertEquals(View.GONE, passwordLayout.getVisibility());
        clickTitleButton(functions);
        idleUntil(functions::isFinishing);
        JsonObject body = sent("POST", "/ja/v1/boss/setting/pos/empower");
        assertTrue(body.get("epCheck").getAsBoolean());
        assertTrue(body.get("epCancelProduct").getAsBoolean());
        assertEquals("6666", body.get("epPassword").getAsString());
        // epIsUsePd is still sent as true even though its row was hidden once every function was
        // on.
        assertTrue(body.get("epIsUsePd").getAsBoolean());
        // the cashier screen's settings are not sent
        for (String other : new String[]{"epViewPurchasePrice", "epCashpay", "epMovepay"}) {
            assertFalse(other, body.has(other));
        }
    }
}
