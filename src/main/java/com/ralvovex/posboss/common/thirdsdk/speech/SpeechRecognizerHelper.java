/*
 * Abstract adapter over the iFlytek speech recognizer that works either through the SDK's built-in
 * dialog or headless, chosen once at construction. The constructor initializes the matching SDK
 * object and reports success through onInitResult. startListening then applies identical
 * parameters and starts a session. Each partial JSON result goes through IatResultParser and is
 * appended to a per-session buffer, and the subclass receives the whole text through onRecognized
 * when the SDK flags the last chunk. Status text, errors and teardown also go to the subclass
 * hooks, and destroy releases whichever SDK object exists.
 */
package com.ralvovex.posboss.common.thirdsdk.speech;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public abstract class SpeechRecognizerHelper {
    private static String TAG = "SpeechRecognizerUtil";

    private Context context;
    private SpeechRecognizer speechRecognizer;
    private RecognizerDialog recognizerDialog;
    /**
     * Fixed at construction; it decides which of recognizerDialog and speechRecognizer is ever
     * created, and the other stays null.
     */
    private boolean useUiDialog;

    public abstract void onInitResult(boolean success);
    public abstract void onStatus(String status);
    public abstract void onRecognizeError(String error);
    public abstract void onRecognized(String result);

    /**
     * The two listener fields are assigned by their initializers before this body runs, so they
     * exist before initRecognizer and any later startListening.
     */
    public SpeechRecognizerHelper(Context context, boolean useUiDialog) {
        this.context = context;
        this.useUiDialog = useUiDialog;
        initRecognizer();
    }

    /**
     * Initialization completes asynchronously; onInitResult gets false plus a toast with the error
     * code, or true on success.
     */
    private void initRecognizer() {
        if (useUiDialog) {
            recognizerDialog = new RecognizerDialog(context, new InitListener() {
                @Override
                public void onInit(int code) {
                    if (code != ErrorCode.SUCCESS) {
                        onInitResult(false);
                        Toast.makeText(context, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
                    } else {
                        onInitResult(true);
                    }
                }
            });
        } else {
            speechRecognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
                @Override
                public void onInit(int code) {
                    if (code != ErrorCode.SUCCESS) {
                        onInitResult(false);
                        Toast.makeText(context, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
                    } else {
                        onInitResult(true);
                    }
                }
            });
        }
    }

    /**
     * Parameters are reapplied before every start. A failed start in headless mode only shows a
     * toast and does not call onRecognizeError.
     */
    public void startListening() {
        if (useUiDialog) {
            if (recognizerDialog == null) {
                // Restores the dialog after dismissDialog cleared it; the headless recognizer has
                // no such re-creation here.
                initRecognizer();
            }
            setDialogParams();
            recognizerDialog.setListener(dialogListener);
            recognizerDialog.show();
        } else {
            setRecognizerParams();
            int ret = speechRecognizer.startListening(recognizerListener);
            if (ret != ErrorCode.SUCCESS) {
                Toast.makeText(context, "听写失败,错误码：" + ret, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only headless sessions are stopped here; a dialog session ends through the dialog itself or
     * dismissDialog.
     */
    public void stopListening() {
        if (!useUiDialog && speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }

    private void setRecognizerParams() {
        if(speechRecognizer != null) {
            speechRecognizer.setParameter("params", null);
            // result_type json is what IatResultParser expects; setDialogParams applies the same
            // values, so a change here should be made in both places.
            speechRecognizer.setParameter("engine_type", "cloud");
            speechRecognizer.setParameter("result_type", "json");
            speechRecognizer.setParameter("language", "zh_cn");
            speechRecognizer.setParameter("accent", "zh_cn");
            speechRecognizer.setParameter("vad_bos", "4000");
            speechRecognizer.setParameter("vad_eos", "1000");
            speechRecognizer.setParameter("asr_ptt", "0");
            speechRecognizer.setParameter("nunum", "1");
        }
    }

    /**
     * Mirrors setRecognizerParams for the dialog path.
     */
    private void setDialogParams() {
        if(recognizerDialog != null) {
            recognizerDialog.setParameter("params", null);
            recognizerDialog.setParameter("engine_type", "cloud");
            recognizerDialog.setParameter("result_type", "json");
            recognizerDialog.setParameter("language", "zh_cn");
            recognizerDialog.setParameter("accent", "zh_cn");
            recognizerDialog.setParameter("vad_bos", "4000");
            recognizerDialog.setParameter("vad_eos", "1000");
            recognizerDialog.setParameter("asr_ptt", "0");
            recognizerDialog.setParameter("nunum", "1");
        }
    }

    private RecognizerListener recognizerListener = new RecognizerListener() {
        StringBuffer resultBuffer;

        @Override
        public void onBeginOfSpeech() {
            onStatus("开始说话");
            // The buffer is replaced at the start of each utterance, so text from an earlier
            // session never carries over, even after an error.
            resultBuffer = new StringBuffer();
        }

        @Override
        public void onError(SpeechError error) {
            onRecognizeError(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            onStatus("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = IatResultParser.parseIatResult(results.getResultString());
            // Partial results are concatenated. onRecognized receives the trimmed whole only when
            // isLast is true.
            resultBuffer.append(text);
            if (isLast) {
                // For example, chunks "今天" and "天气好。 " with isLast on the second give
                // onRecognized("今天天气好。").
                onRecognized(resultBuffer.toString().trim());
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Called on every volume change, so onStatus receives frequent updates while the user
            // speaks.
            onStatus("当前正在说话，音量大小：" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private RecognizerDialogListener dialogListener = new RecognizerDialogListener() {
        // Created once and cleared after a final result or an error, so each session starts
        // empty.
        StringBuffer resultBuffer = new StringBuffer();

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = IatResultParser.parseIatResult(results.getResultString());
            resultBuffer.append(text);
            if (isLast) {
                onRecognized(resultBuffer.toString().trim());
                resultBuffer.setLength(0);
            }
        }

        @Override
        public void onError(SpeechError error) {
            resultBuffer.setLength(0);
            onRecognizeError(error.getPlainDescription(true));
        }
    };

    public void dismissDialog() {
        // The dialog is dismissed if showing, then destroyed. The field is cleared and
        // startListening creates a new dialog.
        if (recognizerDialog != null) {
            if (recognizerDialog.isShowing()) {
                recognizerDialog.dismiss();
            }
            recognizerDialog.destroy();
            recognizerDialog = null;
        }
    }

    public void destroy() {
        // Stops any headless session before destroying the recognizer, then tears down the dialog;
        // speechRecognizer itself is not cleared.
        stopListening();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        dismissDialog();
    }
}
