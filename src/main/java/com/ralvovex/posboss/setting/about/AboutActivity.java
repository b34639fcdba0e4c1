/*
 * Shows the "about" screen: the app version, links to an about page and the suggestion form, a
 * phone contact popup, logout, and a hidden entry to server selection. The screen starts through
 * start, and views are bound in onCreate. Calling uses TelPopupWindow: confirming the popup calls
 * onEnter, which asks PermissionUtils to place the call, and the permission result is passed back
 * through onRequestPermissionsResult. The icon's tap handler counts rapid taps in lastClickTime
 * and clickCount.
 */
package com.ralvovex.posboss.setting.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.view.TelPopupWindow;
import com.ralvovex.posboss.setting.other.view.ServerSelectActivity;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.UserSession;

public class AboutActivity extends BaseActivity implements TelPopupWindow.OnEnterListener {

    @Bind(R.id.tv_version)
    TextView mTvVersion;

    private TelPopupWindow phoneDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }
    /**
     * Uptime in milliseconds of the previous icon tap, used to measure the gap to the next tap.
     */
    private long lastClickTime;
   /**
    * Number of consecutive quick icon taps since the last slow one.
    */
   private int clickCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        getTitleBar().setHeaderTitle("关于");

        // The version is read from preferences, and an empty or missing value falls back to the
        // built-in default shown below.
        String versionCode = PreferenceHelper.getInstance().getString("versionCode");
        if(TextUtils.isEmpty(versionCode)){
            versionCode="1.6.6";
        }
        mTvVersion.setText("大掌柜v"+versionCode);
        // The popup is created once and reused; itemClick only shows it when it is not already
        // visible.
        phoneDialog = new TelPopupWindow(this);
        phoneDialog.setListener(this).setTelText(phoneNumber);
    }

    private String phoneNumber = "000-00000000";
    public void itemClick(View view) {
        switch (view.getId()) {
            case R.id.item_about_our:
                BaseWebViewActivity.start(this, "https://cdn.pos.example/permanent/about.html", "");
                break;
            case R.id.item_suggest:
                SuggestActivity.start(this);
                break;
            case R.id.item_contact:
                if(!phoneDialog.isShowing()) {
                    phoneDialog.show(getContentView());
                }
                break;

            case R.id.iv:
                // SystemClock.uptimeMillis is used because it never goes backwards when the wall
                // clock is changed. On the first tap lastClickTime is 0, so the gap is the whole
                // uptime and the count resets.
                long currentTime = SystemClock.uptimeMillis();
                long timeElapsed = currentTime - lastClickTime;
                lastClickTime = currentTime;
                // taps less than 600 ms apart count towards the hidden server selection
                if (timeElapsed < 600) {
                    clickCount++;
                    // The first tap only resets the count, so 16 taps in a row, each within 600 ms
                    // of the one before, reach 15 here.
                    if (15==(clickCount)) {
                        try {
                            ServerSelectActivity.start(getContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The screen closes even when opening server selection throws.
                        finish();
                    }
                } else {
                    // a slow tap restarts the count
                    clickCount = 0;
                }
                break;
        }
    }

    @Override
    public void onEnter() {

        // Runs after the user confirms in the phone popup, and places the call to phoneNumber
        // through the permission helper.
        PermissionUtils.CallPermission.call(this, phoneNumber);
    }

    public void logout(View view) {
        UserSession.getInstance().logout();
        // The push alias is set to an empty string so that this device stops being tied to the
        // logged-out user.
        JPushInterface.setAlias(getApplicationContext(), "",null);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from login
        // cannot return to this screen after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the call permission result, so the call can go ahead once the permission is
        // granted.
        PermissionUtils.CallPermission.handleCallResult(this, requestCode, grantResults, phoneNumber);
    }
}
