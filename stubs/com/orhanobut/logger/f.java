// Stand-in for the orhanobut logger facade under the obfuscated name the app calls
// (com.orhanobut.logger.f: a/b/c log calls and a(adapter)); writes through android.util.Log.
package com.orhanobut.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * a = debug, b = error, c = info. A message is written only when a registered adapter lets its
 * priority and tag through; with no adapter nothing is written. Arguments after the message are
 * formatted into it when it holds a format, otherwise appended (a Throwable with its stack trace).
 */
public final class f {
    private static final String TAG = "Logger";
    private static final List<a> adapters = new ArrayList<>();

    private f() {
    }

    public static synchronized void a(a adapter) {
        adapters.add(adapter);
    }

    public static void a(String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    public static void b(String message, Object... args) {
        log(Log.ERROR, message, args);
    }

    public static void c(String message, Object... args) {
        log(Log.INFO, message, args);
    }

    static synchronized void log(int priority, String message, Object... args) {
        for (a adapter : adapters) {
            if (adapter.a(priority, TAG)) {
                Log.println(priority, TAG, text(message, args));
                return;
            }
        }
    }

    private static String text(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        if (message != null && message.contains("%")) {
            try {
                return String.format(message, args);
            } catch (RuntimeException ignored) {
                // not a format: append below
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            sb.append(' ').append(arg instanceof Throwable
                    ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
        }
        return sb.toString();
    }
}
