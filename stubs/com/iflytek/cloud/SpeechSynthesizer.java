// Stand-in for the iFlytek speech synthesizer (com.iflytek.cloud.SpeechSynthesizer): the cloud
// speech service can't be had, so speaking completes at once without sound. The texts it was
// asked to speak are kept for a run to read.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    private static final List<String> spokenTexts = new ArrayList<>();

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return new SpeechSynthesizer();
    }

    /** For a run: the texts spoken so far, oldest first. */
    public static synchronized List<String> spokenTexts() {
        return new ArrayList<>(spokenTexts);
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        synchronized (SpeechSynthesizer.class) {
            spokenTexts.add(text);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
                listener.onCompleted(null);
            }
        });
        return ErrorCode.SUCCESS;
    }
}
