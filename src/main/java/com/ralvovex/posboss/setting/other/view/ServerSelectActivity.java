/*
 * Lets the user pick the server base address, either from eight preset radio buttons or by typing
 * one, then stores it in preferences under "http" and restarts. onCreate reads each button's text
 * as its address and checks the button that matches RetrofitClient.getServerUrl. If none matches,
 * it shows the current address in the input instead. onCheckedChanged records the chosen preset
 * and clears the input, and onClick prefers typed text over the preset before saving and exiting.
 */
package com.ralvovex.posboss.setting.other.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.user.LoginActivity;

public class ServerSelectActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rb_server) RadioGroup mRpServer;
    @Bind(R.id.edt_input) EditText mEdtInput;
    /**
     * Address to save. It stays null until the user changes the radio selection or types a
     * non-empty address before saving.
     */
    private String selectedServer;
    /**
     * Preset addresses are read from the labels of rb_1 to rb_8, so editing a label changes the
     * address that gets saved.
     */
    private String server1;
    private String server2;
    private String server3;
    private String server4;
    private String server5;
    private String server6;
    private String server7;
    private String server8;

    public static void start(Context context) {
        Intent intent = new Intent(context, ServerSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_select);
        getTitleBar().setHeaderTitle("服务器地址设置");
        server1 = ((RadioButton) findViewById(R.id.rb_1)).getText().toString();
        server2 = ((RadioButton) findViewById(R.id.rb_2)).getText().toString();
        server3 = ((RadioButton) findViewById(R.id.rb_3)).getText().toString();
        server4 = ((RadioButton) findViewById(R.id.rb_4)).getText().toString();
        server5 = ((RadioButton) findViewById(R.id.rb_5)).getText().toString();
        server6 = ((RadioButton) findViewById(R.id.rb_6)).getText().toString();
        server7 = ((RadioButton) findViewById(R.id.rb_7)).getText().toString();
        server8 = ((RadioButton) findViewById(R.id.rb_8)).getText().toString();

        // Matching uses exact string equality, so a trailing slash or any other spelling
        // difference falls through to the input field.
        String baseUrl = RetrofitClient.getServerUrl();
        if (baseUrl.equals(server1)) {
            mRpServer.check(R.id.rb_1);
        } else if (baseUrl.equals(server2)) {
            mRpServer.check(R.id.rb_2);
        } else if (baseUrl.equals(server3)) {
            mRpServer.check(R.id.rb_3);
        } else if (baseUrl.equals(server4)) {
            mRpServer.check(R.id.rb_4);
        } else if (baseUrl.equals(server5)) {
            mRpServer.check(R.id.rb_5);
        } else if (baseUrl.equals(server6)) {
            mRpServer.check(R.id.rb_6);
        } else if (baseUrl.equals(server7)) {
            mRpServer.check(R.id.rb_7);
        } else if (baseUrl.equals(server8)) {
            mRpServer.check(R.id.rb_8);
        } else {
            // 不是预设地址时显示在输入框中
            mRpServer.check(0);
            mEdtInput.setText(baseUrl);
        }
        // The listener is registered after the initial check, so that check neither sets
        // selectedServer nor clears the input. Example: if the current address equals rb_3's
        // label, rb_3 is checked but selectedServer stays null, and pressing save with an empty
        // input stores nothing.
        mRpServer.setOnCheckedChangeListener(this);
    }

    /**
     * Opens the login screen and then ends the process with System.exit(0).
     */
    private void restartApp() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        System.exit(0);
    }

    public void onClick(View view) {
        String inputServer = mEdtInput.getText().toString();
        // Typed text wins over a checked preset. With rb_2 checked and an address typed, the typed
        // address is the one saved.
        if (!TextUtils.isEmpty(inputServer)) {
            selectedServer = inputServer;
        }
        // With no typed text and no changed selection, nothing is saved and nothing restarts.
        if (!TextUtils.isEmpty(selectedServer)) {
            PreferenceHelper.getInstance().putString("http",
                    selectedServer);
            ToastUtils.showShort("设置成功，程序正在重启");
            restartApp();
        }
    }

    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_1:
                selectedServer = server1;
                break;
            case R.id.rb_2:
                selectedServer = server2;
                break;
            case R.id.rb_3:
                selectedServer = server3;
                break;
            case R.id.rb_4:
                selectedServer = server4;
                break;
            case R.id.rb_5:
                selectedServer = server5;
                break;
            case R.id.rb_6:
                selectedServer = server6;
                break;
            case R.id.rb_7:
                selectedServer = server7;
                break;
            case R.id.rb_8:
                selectedServer = server8;
                break;
        }
        // Picking a preset empties the input, so an older typed address is not saved in its place.
        mEdtInput.setText("");
    }
}
