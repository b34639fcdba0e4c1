/*
 * Creates and drops the one table through DealDao and opens the database at SCHEMA_VERSION. It
 * also registers DealDao, so each new session can build it from the shared config map.
 */
package com.ralvovex.posboss.common.db.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * greenDAO 的库: 建表并创建 DaoSession
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this makes existing installs run onUpgrade, which drops the table and its rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** 建所有表 */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DealDao.createTable(db, ifNotExists);
    }

    /** 删所有表 */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DealDao.dropTable(db, ifExists);
    }

    /**
     * 打开数据库; 版本升级时删表重建(购物车只是本地缓存)
     */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops before calling onCreate, because onCreate creates without IF NOT EXISTS and
            // would fail on a table that still exists.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Fills daoConfigMap, which each session clones; a Dao not registered here has no entry
        // there.
        registerDaoClass(DealDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
