/*
 * Process-wide singleton that keeps a list of registered objects. Each posted code and payload
 * goes, on the main thread, to every registered object that implements OnEventListener; the others
 * are kept but skipped.
 */
package com.ralvovex.posboss.common.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线: 注册的对象中实现了 OnEventListener 的, 在主线程收到 post 的事件(code + 内容)
 */
public class EventBusManager {

    /** 接收事件 */
    public interface OnEventListener {
        void onEvent(int code, Object msg);
    }

    private static volatile EventBusManager instance;

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBusManager getInstance() {
        if (instance == null) {
            synchronized (EventBusManager.class) {
                if (instance == null) {
                    instance = new EventBusManager();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Object subscriber) {
        // Registering twice keeps one entry, because contains matches by equals.
        if (!subscribers.contains(subscriber))
            subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final int code, final Object msg) {
        // From the main thread, delivery is synchronous inside post. From any other thread it is
        // queued on the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(code, msg);
        } else {
            mainHandler.post(() -> dispatch(code, msg));
        }
    }

    private void dispatch(int code, Object msg) {
        List<Object> targets;
        synchronized (this) {
            // Listeners run over a copy, so one may register or unregister during delivery without
            // breaking the loop, and the lock is not held while they run.
            targets = new ArrayList<>(subscribers);
        }
        for (Object target : targets) {
            if (target instanceof OnEventListener)
                ((OnEventListener) target).onEvent(code, msg);
        }
    }
}
