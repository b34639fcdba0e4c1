/*
 * Runs store-scoped queries and deletes on the DealTable rows through a single shared
 * DealOperator. getInstance creates that object on its first call, takes the DAO from DaoManager,
 * and on every call copies the current store number from UserSession into a static field. Almost
 * every method then builds a greenDAO query that combines its own conditions with StoreNo equal to
 * that stored number, so results depend on the store current at the last getInstance call. The
 * count and selection helpers read the DealCount and IsSelect columns, treating a null count as 0
 * and a null selection as false.
 */
package com.ralvovex.posboss.common.db.database;

import android.content.Context;

import com.ralvovex.posboss.user.UserSession;

import java.util.List;

/**
 * The queries run against mTableDao, which the constructor assigns; every listing, count and
 * delete goes through it.
 */
public class DealOperator extends BaseOperator<DealDao, DealTable>{

    /**
     * Created lazily the first time getInstance is called, and returned by every later call.
     */
    private static DealOperator dealOperator;
    /**
     * This field is static, so it is shared by every instance. It is assigned only in getInstance,
     * which means an object built directly with the constructor filters on whatever value the last
     * getInstance call left here.
     */
    private static String storeNo;

    public DealOperator(Context context) {
        mTableDao = DaoManager.getInstance(context).getDealDao();
    }


    /**
     * The synchronized modifier ensures that concurrent first calls create only one instance, and
     * that the store number update happens under the same lock.
     */
    public static synchronized DealOperator getInstance(Context context) {
        if (dealOperator == null) {
            dealOperator = new DealOperator(context);
        }

        // This assignment runs on every call, not just the first, so calling getInstance again
        // after the user's store changes retargets all queries, including those made through
        // references obtained earlier.
        storeNo= UserSession.getInstance().getStoreNo();

        return dealOperator;
    }




    /**
     * 查询所有
     * @return 表对象列表
     */
    @Override
    public List<DealTable> queryAll() {
        // UpdateTime is a TEXT column, so "newest first" follows descending string order of the
        // stored values.
        return mTableDao.queryBuilder().where(DealDao.Properties.StoreNo.eq(storeNo)).orderDesc(DealDao.Properties.UpdateTime).list();
    }

    /**
     * 查询所有,根据商家Id
     * @param supplierId 商家Id
     * @return 表对象列表
     */
    public List<DealTable> queryList(int supplierId) {
        return mTableDao.queryBuilder()
                .where(DealDao.Properties.SupplierId.eq(supplierId),
                DealDao.Properties.StoreNo.eq(storeNo))
                .orderDesc(DealDao.Properties.UpdateTime)
                .list();
    }





    /**
     * 根据Id删除
     */
    public void deleteById(Long id) {
        // Removes matching rows with a single SQL DELETE, without loading them first. Entities
        // that were already loaded are not detached from the session. Because the store number is
        // part of the condition, an id that belongs to another store deletes nothing.
        mTableDao
                .queryBuilder()
                .where(DealDao.Properties.Id.eq(id),DealDao.Properties.StoreNo.eq(storeNo))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据商家Id和商品Id删除
     */
    public void deleteById(int supllierId,int dealId) {
        // All three conditions must hold, so only the one supplier's item in the current store is
        // removed.
        mTableDao
                .queryBuilder()
                .where(DealDao.Properties.SupplierId.eq(supllierId),DealDao.Properties.DealId.eq(dealId),DealDao.Properties.StoreNo.eq(storeNo))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据商家Id删除
     */
    public void deleteBySupplierId(int supplierId) {
        mTableDao
                .queryBuilder()
                .where(DealDao.Properties.SupplierId.eq(supplierId),DealDao.Properties.StoreNo.eq(storeNo))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * 判断是否收藏
     * @param supplierId 商家Id
     * @return 是否收藏
     */
    public boolean  isStarred(int supplierId) {

        // True when at least one row exists for this supplier in the current store, whatever its
        // selection state.
        List<DealTable> starList= mTableDao.queryBuilder()
                .where(DealDao.Properties.SupplierId.eq(supplierId),DealDao.Properties.StoreNo.eq(storeNo))
                .list();

        return starList.size()>0?true:false;
    }

    /**
     * 根据Id判断记录是否不存在
     */
    public boolean isEmpty(Long id) {

        boolean isEmpty=false;
        // Unlike the other queries, this one filters only by id, so a row from any store counts as
        // present.
        List<DealTable> dealTables=  mTableDao.queryBuilder()
                .where(DealDao.Properties.Id.eq(id))
                .list();

        if(dealTables.size()<=0){
            isEmpty=true;
        }

        return isEmpty;
    }


    /**
     * 根据商家Id和商品Id查询
     */
    public DealTable queryById(int supplierId,int dealId) {
        // No ordering is set, so if several rows match, which one is returned as the first is not
        // defined; null is returned when none match.
        List<DealTable> list = mTableDao.queryBuilder()
                .where(DealDao.Properties.SupplierId.eq(supplierId),
                        DealDao.Properties.DealId.eq(dealId),
                        DealDao.Properties.StoreNo.eq(storeNo))
                .list();

        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 根据商家Id和商品Id查询
     */
    public int queryCountById(int supplierId,int dealId) {

        int count=0;

        List<DealTable> list = mTableDao.queryBuilder()
                .where(DealDao.Properties.SupplierId.eq(supplierId),
                        DealDao.Properties.DealId.eq(dealId),
                        DealDao.Properties.StoreNo.eq(storeNo))
                .list();

        // Returns 0 when no row matches; otherwise returns the stored count of the first match, or
        // 0 when that count is null.
        Integer dealCount = list != null && list.size() > 0 ? list.get(0).getDealCount() : null;
        count= dealCount != null ? dealCount : 0;

        return count;
    }

    /**
     * 根据商家id 获取该商家的已选商品个数
     */
    public int queryTotalSupplierId(int supplierId) {

        int total=0;
        // Adds up DealCount over the selected rows, treating a null count as 0. For example, rows
        // with counts 2, null and 3 give 5.
        List<DealTable> list = mTableDao.queryBuilder()
                .where(DealDao.Properties.SupplierId.eq(supplierId),
                        DealDao.Properties.IsSelect.eq(true),
                        DealDao.Properties.StoreNo.eq(storeNo))
                .list();

        if(list != null && list.size() > 0){
            for(DealTable dealTable:list){

                Integer dealCount = dealTable.getDealCount();
                total+=dealCount != null ? dealCount : 0;

            }
        }

        return total;
    }

    /**
     * 根据商家id 获取该商家的已选商品种类
     */
    public int queryCountBySupplierId(int supplierId) {

        int count=0;

        // Counts rows rather than summing quantities; the same three selected rows would give 3
        // here.
        List<DealTable> list = mTableDao.queryBuilder()
                .where(DealDao.Properties.SupplierId.eq(supplierId),
                        DealDao.Properties.IsSelect.eq(true),
                        DealDao.Properties.StoreNo.eq(storeNo))
                .list();

        count= list != null && list.size() > 0 ? list.size() : 0;

        return count;

    }

    /**
     * 查询当前商品是否选中
     */
    public boolean queryIsSelectById(int supplierId,int dealId) {

        // Starts as true, so when no row matches the method returns true. A matching row with a
        // null IsSelect gives false.
        boolean isSelect =true;

        List<DealTable> list = mTableDao.queryBuilder()
                .where(DealDao.Properties.SupplierId.eq(supplierId),
                        DealDao.Properties.DealId.eq(dealId),
                        DealDao.Properties.StoreNo.eq(storeNo))
                .list();

        if(list != null && list.size() > 0){
            Boolean aBoolean = list.get(0).getIsSelect();
            isSelect=aBoolean==null?false:aBoolean;
        }

        return isSelect;

    }


}
