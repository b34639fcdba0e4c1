// Stand-in for me.jessyan.progressmanager.ProgressManager (upload/download progress library, not
// served): with() adds an OkHttp network interceptor that wraps the body of every request sent to
// a URL for which listeners were added, so that they hear on the main thread how far it has been
// sent.
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressRequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ProgressManager {

    private static ProgressManager instance;

    private final Map<String, List<ProgressListener>> requestListeners = new HashMap<>();
    private Handler handler;

    private ProgressManager() {
    }

    public static synchronized ProgressManager getInstance() {
        if (instance == null) {
            instance = new ProgressManager();
        }
        return instance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(chain -> chain.proceed(wrapRequestBody(chain.request())));
    }

    /** Adds a listener for the bodies of the requests sent to url. */
    public void addRequestLisenter(String url, ProgressListener listener) {
        synchronized (requestListeners) {
            List<ProgressListener> listeners = requestListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                requestListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    private Request wrapRequestBody(Request request) {
        if (request.body() == null) {
            return request;
        }
        List<ProgressListener> listeners;
        synchronized (requestListeners) {
            List<ProgressListener> registered = requestListeners.get(request.url().toString());
            if (registered == null || registered.isEmpty()) {
                return request;
            }
            listeners = new ArrayList<>(registered);
        }
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        return request.newBuilder()
                .method(request.method(), new ProgressRequestBody(handler, request.body(), listeners))
                .build();
    }
}
