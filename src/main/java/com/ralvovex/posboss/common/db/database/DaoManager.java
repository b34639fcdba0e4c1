/*
 * Lazily opens the local database once per process and hands out the session's DealDao.
 */
package com.ralvovex.posboss.common.db.database;

import android.content.Context;

/**
 * 打开本地数据库(购物车表), 单例
 */
public class DaoManager {

    private static final String DB_NAME = "posboss.db";

    private static DaoManager instance;

    private final DaoSession daoSession;

    private DaoManager(Context context) {
        // Keeps the application context, so the singleton does not hold the first caller's
        // activity. Later getInstance calls ignore their context. getWritableDatabase opens the
        // file now and runs onCreate or onUpgrade if needed.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    public static synchronized DaoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DaoManager(context);
        }
        return instance;
    }

    public DealDao getDealDao() {
        return daoSession.getDealDao();
    }
}
