/*
 * Background service that, for each start intent, sends one GET request to the server's
 * commodity-bank import path with the store number, token and app version headers from the current
 * session. The call is enqueued on OkHttp's own threads, so onHandleIntent returns at once and the
 * request outlives the service's handling of the intent. When a response arrives, whatever its
 * HTTP status, a refresh event for the deal list is posted on the main thread and the response is
 * closed; network failures produce no event.
 */
package com.ralvovex.posboss.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.MainThreadRunner;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.user.UserSession;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImportService extends IntentService {

    private String url;

    public ImportService() {
        super("ImportService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Resolved against the server setting as Retrofit resolves its paths, with or without a
        // closing slash.
        url = HttpUrl.parse(RetrofitClient.getServerUrl()).resolve("ja/v1/boss/commoditybank/import").toString();
        // A new client is created for each intent, so no connection pool is shared between
        // imports.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("storeNo", UserSession.getInstance().getStoreNo())
                .addHeader("token", UserSession.getInstance().getToken())
                .addHeader("appVersion", "android:1.6.6")
                .build();
        Call call = okHttpClient.newCall(request);
        // Enqueued rather than executed, so the request continues after onHandleIntent returns and
        // the service may stop.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Posts the refresh from the main thread rather than from OkHttp's callback
                // thread, so subscribers receive it there.
                MainThreadRunner.runOnMainThread(new MainThreadRunner.Task<Void>() {
                    @Override
                    public void run() {
                        RxBusMsg.DealListActivityEvent msg = new RxBusMsg.DealListActivityEvent();
                        msg.isRefresh = true;
                        RxBus.getInstance().post(msg);
                    }
                });
                // The body is never read; closing releases the connection back to the client.
                response.close();

            }
        });
    }
}
