/*
 * Screen for changing a price by voice: the user holds a button to record, and the recognized text
 * either opens VoicPriceSuccessActivity or is shown in an error panel. onCreate sets up the views,
 * asks for the microphone permission and creates the recognizer before attaching the touch
 * listener that drives it, so the recognizer exists before any press reaches it. Permission
 * results pass through EasyPermissions, which calls back into the grant and denial methods. The
 * recognizer is released in onDestroy.
 */
package com.ralvovex.posboss.deal.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.thirdsdk.speech.SpeechRecognizerHelper;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class VoiceChangePriceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {


    @Bind(R.id.bt_voice_change_price)
    Button mBtVoiceChangePrice;
    @Bind(R.id.tv_voice_rule1)
    TextView mTvVoiceRule1;
    @Bind(R.id.tv_voice_rule2)
    TextView mTvVoiceRule2;
    @Bind(R.id.rl_voice_rule)
    RelativeLayout mRlVoiceRule;
    @Bind(R.id.rl_voice_error)
    RelativeLayout mRlVoiceError;
    @Bind(R.id.tv_result_error)
    TextView mTvResultError;
    private SpeechRecognizerHelper recognizer;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VoiceChangePriceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_change_price);
        initViews();
        requestAudioPermission();
        initRecognizer();
        bindListeners();
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("语音改价");
        // The sample phrases take the form item name, price keyword, amount, which is the shape
        // onRecognized accepts.
        mTvVoiceRule1.setText("王老吉 改为 20元");
        mTvVoiceRule2.setText("王老吉 改价 20块");
    }

    private void bindListeners() {
        mBtVoiceChangePrice.setOnClickListener(null);
        mBtVoiceChangePrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN returns true so the button keeps receiving the rest of the gesture;
                // without it the release would not arrive here and listening would not stop.
                // ACTION_CANCEL counts as a release, so a gesture taken over by a parent still
                // stops the recognizer.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBtVoiceChangePrice.setText("松开结束");
                        recognizer.startListening();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mBtVoiceChangePrice.setText("按住录音");
                        recognizer.stopListening();
                        break;

                }
                return false;
            }
        });
    }

    private void initRecognizer() {
        recognizer = new SpeechRecognizerHelper(this, true) {
            @Override
            public void onInitResult(boolean success) {
            }

            @Override
            public void onRecognizeError(String error) {
            }


            @Override
            public void onStatus(String status) {
            }


            @Override
            public void onRecognized(String data) {
                // No price keyword, or the keyword is not followed by a price
                if (((!data.contains("改为") && !data.contains("改价") && !data.contains("改到") && !data.contains("修改") && !data.contains("调价") && !data.contains("降价"))
                                || (data.endsWith("改为") || data.endsWith("改价") || data.endsWith("改到")))
                        || (data.endsWith("修改") || data.endsWith("调价") || data.endsWith("降价"))) {
                    // Example: an item name followed by 改为 and no amount ends in a keyword and
                    // lands here, with the raw text replacing the rule hints. Text that contains a
                    // keyword and does not end with one takes the else branch.
                    mTvResultError.setText(data);
                    mRlVoiceRule.setVisibility(View.GONE);
                    mRlVoiceError.setVisibility(View.VISIBLE);
                } else {
                    VoicPriceSuccessActivity.launch(VoiceChangePriceActivity.this, data);
                    // Finishing after the launch keeps the user from returning to this recording
                    // screen from the result screen.
                    finish();
                }

            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recognizer != null)
            recognizer.destroy();
    }

    /**
     * Request code 111 ties this method to EasyPermissions: after a grant the library calls it
     * again, and since hasPermissions then returns true nothing more is requested.
     */
    @AfterPermissionGranted(111)
    private void requestAudioPermission() {
        String permission = Manifest.permission.RECORD_AUDIO;
        if (!EasyPermissions.hasPermissions(this, permission)) {
            EasyPermissions.requestPermissions(this, "亲，为了正常录音，请同意以下权限！",
                    111, permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, on a grant, the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial a dialog states the permission is required and offers to open the app
        // settings, where it can be granted.
        new AppSettingsDialog.
                Builder(this)
                .setRationale("没有该权限，此应用程序可能无法正常工作。\n" +
                        "打开应用设置以修改应用权限")
                .setTitle("必需权限").build()
                .show();
    }
}
