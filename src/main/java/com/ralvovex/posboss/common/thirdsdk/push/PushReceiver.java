/*
 * Handles JPush broadcasts by branching on the intent action. Registration and plain notification
 * arrivals are only logged. Custom messages start a speech service with the text to read aloud.
 * Opened notifications either route a deep link or fall back to the welcome screen.
 */
package com.ralvovex.posboss.common.thirdsdk.push;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ralvovex.posboss.common.utils.DeepLinkRouter;
import com.ralvovex.posboss.home.WelcomeActivity;
import com.ralvovex.posboss.service.SpeechService;
import com.ralvovex.posboss.user.UserSession;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = PushReceiver.class.getCanonicalName();
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();
        // Reads the extras bundle before the null check that guards only the notification-opened
        // branch.
        Logger.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Logger.d(TAG, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
            handleCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            if (bundle != null)
                handleNotificationOpened(context, bundle);
        } else {
            Logger.d("Unhandled intent - " + intent.getAction());
        }
    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        // Without an extra payload or a logged-in session, the app opens at the welcome screen
        // instead of following the link.
        if (TextUtils.isEmpty(extra) || !UserSession.getInstance().isLoggedIn()) {
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity and
            // cannot start one in an existing task.
            context.startActivity(new Intent(context, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // The extra is parsed as a flat JSON object; its "action" value is the link passed to
            // DeepLinkRouter with mode 0.
            Map<String, String> map = (Map<String, String>) new Gson().fromJson(extra, HashMap.class);
            if (null == map) return;
            DeepLinkRouter.dispatch(0, context, map.get("action"));
        }
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
        // The custom payload must be a JSON object with a "voiceContent" string, for example
        // {"voiceContent":"text"}; a missing key or malformed JSON throws JSONException, which is
        // logged, and no service starts.
        String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String voiceContent = jsonObject.getString("voiceContent");
            Intent i = new Intent(context, SpeechService.class);
            i.putExtra("voiceContent", voiceContent);
            context.startService(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
