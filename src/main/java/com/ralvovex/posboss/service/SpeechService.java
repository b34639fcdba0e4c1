/*
 * Speaks the text passed in the voiceContent extra using the iFlytek speech synthesizer. Each
 * intent creates a new synthesizer, sets speed, pitch, volume and stream type, starts speaking and
 * logs the returned code. The shared listener only logs the start of speech and the completion
 * error, ignoring buffering, progress, pause and event callbacks.
 */
package com.ralvovex.posboss.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.orhanobut.logger.Logger;

public class SpeechService extends IntentService {

    /**
     * Replaced on every intent, so only the most recently created synthesizer is kept.
     */
    private SpeechSynthesizer synthesizer;
    /**
     * One listener instance serves every utterance this service starts.
     */
    private SynthesizerListener listener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Logger.e("onSpeakBegin");
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            Logger.e("speechError=" + speechError);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    public SpeechService() {
        super("SpeechService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String voiceContent = intent.getStringExtra("voiceContent");
        // The init callback only logs its result code; speaking starts right after creation
        // without waiting for it.
        synthesizer = SpeechSynthesizer.createSynthesizer(getApplicationContext(), new InitListener() {
            @Override
            public void onInit(int i) {
                Logger.e("onInit：" + i);

            }
        });
        synthesizer.setParameter("speed", "40");
        synthesizer.setParameter("pitch", "50");
        synthesizer.setParameter("volume", "100");
        synthesizer.setParameter("stream_type", "3");
        // The returned code is only logged and never checked, so a failed start still ends the
        // intent normally.
        int code = synthesizer.startSpeaking(voiceContent, listener);
        Logger.e("语音播放代码-code：" + code);
    }
}
