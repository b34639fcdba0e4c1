/*
 * Builds one Retrofit instance whose base URL is the server saved under the "http" preference, and
 * seeds that preference with a default when the class loads. Calls go through an OkHttp client
 * with progress tracking, a custom SSL socket factory, a 5-second connect timeout and an
 * interceptor that adds version, token and store headers. getInstance creates the singleton
 * lazily. reset rebuilds the static Retrofit so that a newly saved server applies to services
 * created afterwards.
 */
package com.ralvovex.posboss.common.network;

import android.text.TextUtils;
import android.util.Log;

import com.ralvovex.posboss.AppContext;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.user.UserSession;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static String defaultUrl = "https://api-pos.pos-service.example";
    public static String baseUrl = "http://devtest-pos.pos-service.example";

    // Stores the default server when none has been saved yet
    static {
        // Static initializers run in source order, so uploadUrl below is computed only after this
        // default has been stored.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString("http")))
            PreferenceHelper.getInstance().putString("http", defaultUrl);
    }

    /**
     * Fixed when the class loads, from the server saved at that moment; a later reset does not
     * change it.
     */
    public static final String uploadUrl = getServerUrl() + "/ja/v1/boss/file/upload";

    private static Retrofit retrofit = null;

    private static RetrofitClient instance = null;

    private RetrofitClient() {
        initRetrofit();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the singleton unconditionally, and the constructor rebuilds the shared retrofit
     * from the current getServerUrl.
     */
    public static void reset() {
        instance = new RetrofitClient();
    }

    public static String getServerUrl() {
        return PreferenceHelper.getInstance().getString("http");
    }

    private static void initRetrofit() {
        OkHttpClient.Builder builder = ProgressManager.getInstance().with(new OkHttpClient.Builder());
        try {
            // If the socket factory cannot be created, the exception is only printed and the
            // client keeps OkHttp's default SSL setup.
            builder.sslSocketFactory(SslUtils.createSocketFactory(AppContext.getAppContext()));//增加SSL证书的信任
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient client = builder
                .addInterceptor(createAuthInterceptor())
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder().baseUrl(getServerUrl()).
                client(client).
                addConverterFactory(GsonConverterFactory.create()).
                addCallAdapterFactory(RxJavaCallAdapterFactory.create()).
                build();
    }

    private static Interceptor createAuthInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder builder = original.newBuilder();
                // Runs for every request, so the token and store number are read from UserSession
                // each time rather than fixed when the client is built.
                builder.addHeader("appversion", "android:1.6.6")
                        .addHeader("token", UserSession.getInstance().getToken())
                        .addHeader("storeNo", UserSession.getInstance().getStoreNo());

                Log.i("HttpProvider", "storeNo= " + UserSession.getInstance().getStoreNo());

                Request request = builder.build();

                return chain.proceed(request);
            }
        };
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

}
