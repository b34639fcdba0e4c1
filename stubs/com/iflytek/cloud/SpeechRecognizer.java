// Stand-in for the iFlytek speech recognizer (com.iflytek.cloud.SpeechRecognizer): the cloud
// speech service and a microphone can't be had, so what is "heard" is the words that a run gives
// with setHeardWords. The recognizer that is listening then (or, failing one, the next to start
// listening) hands its listener, on the main thread, the end of speech and one final result whose
// JSON lists each word as {"ws":[{"cw":[{"w":word}]}, ...]}. Stopping before any words only ends
// the speech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static String[] pendingWords;
    private static SpeechRecognizer listening;

    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return new SpeechRecognizer();
    }

    /** For a run: words spoken to the recognizer that is listening, or else to the next one. */
    public static void setHeardWords(String... words) {
        SpeechRecognizer recognizer;
        synchronized (SpeechRecognizer.class) {
            recognizer = listening;
            if (recognizer == null) {
                pendingWords = words;
                return;
            }
        }
        recognizer.hear(words);
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        String[] words;
        synchronized (SpeechRecognizer.class) {
            this.listener = listener;
            listening = this;
            words = pendingWords;
            pendingWords = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        });
        if (words != null) {
            hear(words);
        }
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        final RecognizerListener stopped = stop();
        if (stopped != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    stopped.onEndOfSpeech();
                }
            });
        }
    }

    public boolean destroy() {
        stop();
        return true;
    }

    private RecognizerListener stop() {
        synchronized (SpeechRecognizer.class) {
            RecognizerListener stopped = listener;
            listener = null;
            if (listening == this) {
                listening = null;
            }
            return stopped;
        }
    }

    private void hear(String[] words) {
        final RecognizerListener heard = stop();
        if (heard == null) {
            return;
        }
        final RecognizerResult result = new RecognizerResult(toResultJson(words));
        post(new Runnable() {
            @Override
            public void run() {
                heard.onEndOfSpeech();
                heard.onResult(result, true);
            }
        });
    }

    private static String toResultJson(String[] words) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : words) {
                JSONArray cw = new JSONArray().put(new JSONObject().put("w", word));
                ws.put(new JSONObject().put("cw", cw));
            }
            return new JSONObject().put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
