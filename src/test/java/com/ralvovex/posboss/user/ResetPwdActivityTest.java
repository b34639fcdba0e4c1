/*
 * Walks the password-reset flow across four screens. From the login screen's forgot-password link
 * it reaches ResetPwdActivity, where the phone number requests an SMS code and the code is
 * verified. SelectStoreActivity then lists the phone's stores, a dialog confirms the chosen store,
 * and NewShopIdVerify6Activity reports the new password and leads back to login. All requests are
 * answered up front; nextScreen builds each screen from the Intent the previous one started, and
 * sent parses the last JSON body posted to a path so each form field can be checked.
 */
package com.ralvovex.posboss.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.user.newshop.NewShopIdVerify6Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A5: a forgotten password: phone and SMS code, the phone's stores, a new password for the one picked. */
public class ResetPwdActivityTest extends ServerTest {

    /**
     * Takes the most recent POST to the path; a path never posted to makes this throw, since there
     * is no body to parse.
     */
    private JsonObject sent(String path) {
        return new JsonParser().parse(server.last("POST", path).body).getAsJsonObject();
    }

    @Test
    public void newPasswordForPickedStore() {
        server.answer("POST", "/ja/v1/boss/store/phonebycode", "{\"statusCode\":0}");
        server.answer("POST", "/ja/v1/boss/code/verify", "{\"statusCode\":0}");
        server.answer("GET", "/ja/v1/boss/store/storebytelephone", "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,"
                + "\"data\":[{\"storeNo\":\"80001\",\"storeName\":\"星河一店\"},{\"storeNo\":\"80005\",\"storeName\":\"星河二店\"}]}}");
        server.answer("POST", "/ja/v1/boss/store/forgetpwd", "{\"statusCode\":0}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();

        ResetPwdActivity reset = nextScreen(login, ResetPwdActivity.class);
        ((ItemEditView) reset.findViewById(R.id.item_et_phone)).setValue("13800138000");
        // The send-code control posts the phone and shows a sending toast, which the wait below
        // uses as its signal.
        reset.findViewById(R.id.item_click).performClick();
        idleUntil(() -> "验证码发送中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800138000", sent("/ja/v1/boss/store/phonebycode").get("telephone").getAsString());
        // no code yet: nothing is checked
        reset.findViewById(R.id.nav_bar_right_text).performClick();
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", "/ja/v1/boss/code/verify"));
        ((EditText) reset.findViewById(R.id.item_et_code)).setText("4321");
        reset.findViewById(R.id.nav_bar_right_text).performClick();

        SelectStoreActivity stores = nextScreen(reset, SelectStoreActivity.class);
        // The code is sent exactly as typed.
        assertEquals("4321", sent("/ja/v1/boss/code/verify").get("code").getAsString());
        RecyclerView list = (RecyclerView) stores.findViewById(R.id.recyclerView);
        // Waits for both two items and a bound row 1, because that row's view holder is read next
        // and is null until laid out.
        idleUntil(() -> list.getAdapter().getItemCount() >= 2 && list.findViewHolderForAdapterPosition(1) != null);
        // The store query uses page 1 of 20 and the phone from the first screen, so the phone was
        // passed along.
        assertEquals("limit=20&page=1&telephone=13800138000", server.last("GET", "/ja/v1/boss/store/storebytelephone").query);
        assertEquals("星河二店", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_top)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question names the picked row's store number and store name, joined by a dash.
        assertEquals("您是想找回80005-星河二店的密码吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Confirming posts forgetpwd for that store and opens the result screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        NewShopIdVerify6Activity done = nextScreen(stores, NewShopIdVerify6Activity.class);
        JsonObject forget = sent("/ja/v1/boss/store/forgetpwd");
        // The picked second store's number is sent, not the first row's.
        assertEquals("80005", forget.get("storeNo").getAsString());
        assertEquals("13800138000", forget.get("telephone").getAsString());
        assertEquals("新密码已生成，请注意查收手机短信！", ((TextView) done.findViewById(R.id.tv_succeed)).getText().toString());
        done.findViewById(R.id.btn_verify).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
