// Stand-in for the iFlytek speech dialog (com.iflytek.cloud.ui.RecognizerDialog): a plain dialog
// that listens through the stand-in SpeechRecognizer while it shows, hands its listener the
// result (the words a run gives with SpeechRecognizer.setHeardWords) and closes after the last.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {
    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        TextView prompt = new TextView(context);
        prompt.setText("请说话");
        setContentView(prompt);
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    public boolean setParameter(String key, String value) {
        return recognizer.setParameter(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        recognizer.startListening(new RecognizerListener() {
            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onError(SpeechError error) {
                dismiss();
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                if (isLast) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onResult(results, isLast);
                }
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    @Override
    public void dismiss() {
        recognizer.stopListening();
        super.dismiss();
    }

    public void destroy() {
        recognizer.destroy();
    }
}
