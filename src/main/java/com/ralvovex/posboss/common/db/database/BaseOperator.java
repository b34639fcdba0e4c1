package com.ralvovex.posboss.common.db.database;

import java.util.List;

import de.greenrobot.dao.AbstractDao;

/**
 * 表操作基类
 * @param <D> 表的Dao
 * @param <T> 表对象
 */
public abstract class BaseOperator<D extends AbstractDao<T, Long>, T> {

    protected D mTableDao;

    /** 查询所有 */
    public List<T> queryAll() {
        return mTableDao.loadAll();
    }

    /** 插入 */
    public void insert(T t) {
        mTableDao.insert(t);
    }

    /** 更新 */
    public void update(T t) {
        mTableDao.update(t);
    }
}
