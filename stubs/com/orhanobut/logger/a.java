// Stand-in for the log adapter type of the orhanobut logger under the obfuscated name the app
// calls (com.orhanobut.logger.a); the served logger-1.15 has no such class.
package com.orhanobut.logger;

/**
 * Decides whether a message of the given priority (android.util.Log levels) and tag is written.
 */
public interface a {
    boolean a(int priority, String tag);
}
