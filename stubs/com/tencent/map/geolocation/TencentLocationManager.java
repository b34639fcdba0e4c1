// Stand-in for the Tencent location SDK manager (com.tencent.map.geolocation.TencentLocationManager).
// There is no positioning device here: the manager reports only the fix that a run sets with
// setLocation, to every listener registered at that time and to each one registered later, on
// the main thread; with no fix set it reports nothing.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
    private static TencentLocationManager instance;
    private static TencentLocation location;

    private final List<TencentLocationListener> listeners = new ArrayList<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** For a run: the device's fix from now on (null: none). */
    public static synchronized void setLocation(TencentLocation fix) {
        location = fix;
        if (fix != null && instance != null) {
            for (TencentLocationListener listener : new ArrayList<>(instance.listeners)) {
                instance.report(listener, fix);
            }
        }
    }

    public synchronized int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (location != null) {
            report(listener, location);
        }
        return 0;
    }

    /** A null listener removes every listener. */
    public synchronized void removeUpdates(TencentLocationListener listener) {
        if (listener == null) {
            listeners.clear();
        } else {
            listeners.remove(listener);
        }
    }

    private void report(final TencentLocationListener listener, final TencentLocation fix) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (TencentLocationManager.this) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
            }
        });
    }
}
