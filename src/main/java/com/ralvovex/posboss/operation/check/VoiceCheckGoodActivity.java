/*
 * Runs the voice stock-count screen: the user holds a button to record, a SpeechRecognizerHelper
 * turns the speech into text, and a sentence of the form product, keyword, quantity opens
 * VoiceCheckSuccessActivity with that text. onCreate fills in the example rules, asks for
 * record-audio permission, builds the recognizer and only then wires the button, so the touch
 * handler always finds a recognizer. Without the permission the button stays inert until
 * onPermissionsGranted wires it. A denial shows a dialog pointing to the app settings. Text that
 * fails the keyword check is shown in the error panel in place of the rules.
 */
package com.ralvovex.posboss.operation.check;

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
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description: 语音盘点：按住按钮录音，将语音识别为文字
 */


public class VoiceCheckGoodActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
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
        activity.startActivity(new Intent(activity, VoiceCheckGoodActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_change_price);
        initViews();
        requestAudioPermission();
        // Must come before setupVoiceButton, because the touch listener calls recognizer directly.
        initRecognizer();
        setupVoiceButton();
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("语音盘点");
        mTvVoiceRule1.setText("王老吉 盘点 20瓶");
        mTvVoiceRule2.setText("苹果   盘为 10斤");
    }

    private void setupVoiceButton() {
        // The touch listener is attached only if record-audio permission is held when onCreate
        // runs or when the permission is granted.
        if (PermissionUtils.AudioPermission.checkRecordAudio(getContext())) {
            mBtVoiceChangePrice.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    boolean result = false;
                    // Returning true for ACTION_DOWN claims the gesture, so the matching ACTION_UP
                    // or ACTION_CANCEL is delivered here and recording stops. Those two cases
                    // leave result false.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mBtVoiceChangePrice.setText("松开结束");
                            recognizer.startListening();
                            result = true;
                            break;
                        // CANCEL falls through to UP, so a gesture taken away from the button
                        // still resets the label and stops listening.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            mBtVoiceChangePrice.setText("按住录音");
                            recognizer.stopListening();
                    }
                    return result;
                }
            });
        }
    }


    private void initRecognizer() {
        // Only onRecognizeError and onRecognized act. The status and init callbacks are left
        // empty, so only errors and final text reach the user.
        recognizer = new SpeechRecognizerHelper(this, true) {
            @Override
            public void onStatus(String status) {

            }

            @Override
            public void onRecognizeError(String error) {
                ToastUtils.showShort("语音识别错误：" + error);
            }

            @Override
            public void onRecognized(String result) {
                // Only a sentence with a keyword followed by a quantity is accepted
                if (result.contains("盘点") || result.contains("盘为") || result.contains("数量") || result.contains("剩下") || result.contains("剩余") || result.contains("有")) {
                    // A keyword at the very end means no quantity followed it. For example, "苹果盘为"
                    // is rejected, while "苹果盘为10斤" passes both checks and is accepted.
                    if (!result.endsWith("盘点") && !result.endsWith("盘为") && !result.endsWith("数量") && !result.endsWith("剩下") && !result.endsWith("剩余") && !result.endsWith("有")) {

                        // The raw text is handed over whole, and VoiceCheckSuccessActivity splits
                        // it again. finish removes this screen, so Back does not return to it.
                        VoiceCheckSuccessActivity.launch(VoiceCheckGoodActivity.this, result);
                        finish();
                        return;
                    }
                }
                // Rejected text is shown and the rule panel is swapped for the error panel. No
                // code in this class switches the panels back.
                mTvResultError.setText(result);
                mRlVoiceRule.setVisibility(View.GONE);
                mRlVoiceError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInitResult(boolean success) {

            }

        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initRecognizer assigned the field.
        if (recognizer != null) {
            recognizer.destroy();
        }
    }

    private static final int REQUEST_RECORD_AUDIO = 111;

    /**
     * EasyPermissions calls this method again once the code is granted. By then hasPermissions is
     * true, so the call does nothing more.
     */
    @AfterPermissionGranted(REQUEST_RECORD_AUDIO)
    private void requestAudioPermission() {
        String[] perms = {"android.permission.RECORD_AUDIO"};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "亲，为了正常录音，请同意以下权限！", REQUEST_RECORD_AUDIO, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // Wires the touch listener now that setupVoiceButton's permission check will pass.
            setupVoiceButton();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shown for any denied request code, and points the user to the system settings to allow
        // recording.
        new AppSettingsDialog.Builder(this)
                .setRationale("没有该权限，此应用程序可能无法正常工作。\n打开应用设置以修改应用权限")
                .setTitle("必需权限")
                .build().show();
    }
}
