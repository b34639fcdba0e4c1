/*
 * Builds one DealDao per session from a copy of the master's config, with its own identity scope.
 */
package com.ralvovex.posboss.common.db.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO 会话: 持有各表的 Dao
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dealDaoConfig;
    private final DealDao dealDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's entity cache apart from other sessions built from the same
        // map. If DealDao was never registered, get returns null and this line throws.
        dealDaoConfig = daoConfigMap.get(DealDao.class).clone();
        dealDaoConfig.initIdentityScope(type);
        dealDao = new DealDao(dealDaoConfig, this);
        registerDao(DealTable.class, dealDao);
    }

    public DealDao getDealDao() {
        return dealDao;
    }
}
