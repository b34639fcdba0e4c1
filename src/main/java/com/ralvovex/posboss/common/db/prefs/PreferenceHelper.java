/*
 * Wraps SharedPreferences by file name. Each call looks the file up through the application
 * context, reads with a fixed default and writes with apply. The global instance and subclass
 * instances differ only in file name and in the string returned for a missing key.
 */
package com.ralvovex.posboss.common.db.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvovex.posboss.AppContext;

/**
 * SharedPreferences 按键读写.
 * getInstance() 是应用的全局配置: 没有存过的字符串读作""(请求头里的token/storeNo在登录前也不会是null);
 * 子类用自己的文件名(如搜索历史), 没有存过的字符串读作null.
 * 没有存过的int读作0, boolean读作false.
 */
public class PreferenceHelper {

    private static final String DEFAULT_PREFS_NAME = "posboss_prefs";

    private static PreferenceHelper instance;

    private final String prefsName;
    /** 没有存过的字符串读出的值 */
    private final String absentString;

    /**
     * Created on first use under the class lock; the second check stops two threads that both saw
     * null from making two instances.
     */
    public static PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper(DEFAULT_PREFS_NAME, "");
                }
            }
        }
        return instance;
    }

    /**
     * Subclasses pass only a file name; two instances with the same name read and write the same
     * file.
     */
    protected PreferenceHelper(String prefsName) {
        this(prefsName, null);
    }

    private PreferenceHelper(String prefsName, String absentString) {
        this.prefsName = prefsName;
        this.absentString = absentString;
    }

    private SharedPreferences getPrefs() {
        return AppContext.getAppContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getPrefs().getString(key, absentString);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPrefs().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /** 没有存过时读作true */
    public boolean getBooleanDefaultTrue(String key) {
        return getPrefs().getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
