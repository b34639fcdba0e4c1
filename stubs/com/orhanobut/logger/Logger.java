// Stand-in for the orhanobut Logger class under the obfuscated member names the app calls
// (Logger.a/b/c); the served logger-1.15 Logger is final and has none of them. Hands on to f.
package com.orhanobut.logger;

import android.util.Log;

/**
 * The same facade as {@link f}: a = debug, b = error, c = info, written through the adapters
 * registered with f.a(adapter).
 */
public final class Logger {

    private Logger() {
    }

    public static void a(String message, Object... args) {
        f.log(Log.DEBUG, message, args);
    }

    public static void b(String message, Object... args) {
        f.log(Log.ERROR, message, args);
    }

    public static void c(String message, Object... args) {
        f.log(Log.INFO, message, args);
    }
}
