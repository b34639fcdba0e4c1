/*
 * Maps the DealTable entity to and from the SQLite table "DealTable" for the greenDAO framework.
 * The static createTable and dropTable methods manage the schema, bindValues writes an entity into
 * an insert or update statement, and the readKey and readEntity methods rebuild entities from a
 * query cursor. One column order is shared by all of them: the Properties ordinals, the CREATE
 * TABLE column list and the cursor offsets all count 0 to 25 in the same sequence, and statement
 * parameters use that position plus one. Any new or moved column must change all four together.
 */
package com.ralvovex.posboss.common.db.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DealTable".
*/
public class DealDao extends AbstractDao<DealTable, Long> {

    /**
     * The table name is also written out literally in the CREATE and DROP statements below, so
     * renaming the table means changing those strings as well.
     */
    public static final String TABLENAME = "DealTable";

    /**
     * Properties of entity DealTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, which readEntity uses as its cursor offset
         * and bindValues uses as its parameter index minus one. The boolean true marks this
         * property as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UpdateTime = new Property(1, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DealId = new Property(2, Integer.class, "dealId", false, "DEAL_ID");
        public final static Property StoreNo = new Property(3, String.class, "storeNo", false, "STORE_NO");
        public final static Property SupplierId = new Property(4, Integer.class, "supplierId", false, "SUPPLIER_ID");
        public final static Property SupplierName = new Property(5, String.class, "supplierName", false, "SUPPLIER_NAME");
        public final static Property SupplierLogo = new Property(6, String.class, "supplierLogo", false, "SUPPLIER_LOGO");
        public final static Property DealName = new Property(7, String.class, "dealName", false, "DEAL_NAME");
        public final static Property DealPrice = new Property(8, String.class, "dealPrice", false, "DEAL_PRICE");
        public final static Property DealCount = new Property(9, Integer.class, "dealCount", false, "DEAL_COUNT");
        public final static Property DealSpec = new Property(10, String.class, "dealSpec", false, "DEAL_SPEC");
        public final static Property DealImg = new Property(11, String.class, "dealImg", false, "DEAL_IMG");
        public final static Property DealStock = new Property(12, Integer.class, "dealStock", false, "DEAL_STOCK");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, both when bound and when
         * read back.
         */
        public final static Property IsSelect = new Property(13, Boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property IsDeleteSelect = new Property(14, Boolean.class, "isDeleteSelect", false, "IS_DELETE_SELECT");
        public final static Property StartPrice = new Property(15, String.class, "startPrice", false, "START_PRICE");
        public final static Property DeliveryFee = new Property(16, String.class, "deliveryFee", false, "DELIVERY_FEE");
        public final static Property DeliveryTime = new Property(17, String.class, "deliveryTime", false, "DELIVERY_TIME");
        public final static Property BuyMin = new Property(18, Integer.class, "buyMin", false, "BUY_MIN");
        public final static Property BuyAdd = new Property(19, Integer.class, "buyAdd", false, "BUY_ADD");
        public final static Property Spec = new Property(20, String.class, "spec", false, "SPEC");
        public final static Property BuyLimit = new Property(21, String.class, "buyLimit", false, "BUY_LIMIT");
        public final static Property HasSpecialOfferRule = new Property(22, Boolean.class, "hasSpecialOfferRule", false, "HASS_PECIAL_OFFER_RULE");
        /**
         * This is the only floating-point column; it is declared REAL and bound with bindDouble.
         */
        public final static Property ActivityPrice = new Property(23, Double.class, "activityPrice", false, "ACTIVITY_PRICE");
        public final static Property SpecialLimit = new Property(24, Integer.class, "specialLimit", false, "SPECIAL_LIMIT");
        public final static Property SupportNegstockSale = new Property(25, Boolean.class, "supportNegstockSale", false, "SUPPORT_NEGSTOCK_SALE");
    }


    public DealDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session in addition to the config and passes both to the base class.
     */
    public DealDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " lets the prefix be joined directly to the table
        // name; passing false yields a plain CREATE that fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "_id" is declared INTEGER PRIMARY KEY, SQLite treats it as the rowid. An insert
        // that leaves it NULL therefore gets a new key assigned, and updateKeyAfterInsert copies
        // that key back to the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"DealTable\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UPDATE_TIME\" TEXT," + // 1: updateTime
                "\"DEAL_ID\" INTEGER," + // 2: dealId
                "\"STORE_NO\" TEXT," + // 3: storeNo
                "\"SUPPLIER_ID\" INTEGER," + // 4: supplierId
                "\"SUPPLIER_NAME\" TEXT," + // 5: supplierName
                "\"SUPPLIER_LOGO\" TEXT," + // 6: supplierLogo
                "\"DEAL_NAME\" TEXT," + // 7: dealName
                "\"DEAL_PRICE\" TEXT," + // 8: dealPrice
                "\"DEAL_COUNT\" INTEGER," + // 9: dealCount
                "\"DEAL_SPEC\" TEXT," + // 10: dealSpec
                "\"DEAL_IMG\" TEXT," + // 11: dealImg
                "\"DEAL_STOCK\" INTEGER," + // 12: dealStock
                "\"IS_SELECT\" INTEGER," + // 13: isSelect
                "\"IS_DELETE_SELECT\" INTEGER," + // 14: isDeleteSelect
                "\"START_PRICE\" TEXT," + // 15: startPrice
                "\"DELIVERY_FEE\" TEXT," + // 16: deliveryFee
                "\"DELIVERY_TIME\" TEXT," + // 17: deliveryTime
                "\"BUY_MIN\" INTEGER," + // 18: buyMin
                "\"BUY_ADD\" INTEGER," + // 19: buyAdd
                "\"SPEC\" TEXT," + // 20: spec
                "\"BUY_LIMIT\" INTEGER," + // 21: buyLimit
                "\"HASS_PECIAL_OFFER_RULE\" INTEGER," + // 22: hasSpecialOfferRule
                "\"ACTIVITY_PRICE\" REAL," + // 23: activityPrice
                "\"SPECIAL_LIMIT\" INTEGER," + // 24: specialLimit
                "\"SUPPORT_NEGSTOCK_SALE\" INTEGER);"); // 25: supportNegstockSale
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // For example, passing true builds DROP TABLE IF EXISTS "DealTable", while passing false
        // builds DROP TABLE "DealTable", which fails if there is no such table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DealTable\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DealTable entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Clearing first resets every parameter to NULL, so a null field is stored as NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are numbered from 1, so property ordinal 0 binds at index 1.
            // Leaving a null id unbound stores NULL, which lets SQLite assign the rowid.
            stmt.bindLong(1, id);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(2, updateTime);
        }
 
        Integer dealId = entity.getDealId();
        if (dealId != null) {
            // Integer fields are widened and bound with bindLong; the column affinity is INTEGER
            // either way.
            stmt.bindLong(3, dealId);
        }
 
        String storeNo = entity.getStoreNo();
        if (storeNo != null) {
            stmt.bindString(4, storeNo);
        }
 
        Integer supplierId = entity.getSupplierId();
        if (supplierId != null) {
            stmt.bindLong(5, supplierId);
        }
 
        String supplierName = entity.getSupplierName();
        if (supplierName != null) {
            stmt.bindString(6, supplierName);
        }
 
        String supplierLogo = entity.getSupplierLogo();
        if (supplierLogo != null) {
            stmt.bindString(7, supplierLogo);
        }
 
        String dealName = entity.getDealName();
        if (dealName != null) {
            stmt.bindString(8, dealName);
        }
 
        String dealPrice = entity.getDealPrice();
        if (dealPrice != null) {
            stmt.bindString(9, dealPrice);
        }
 
        Integer dealCount = entity.getDealCount();
        if (dealCount != null) {
            stmt.bindLong(10, dealCount);
        }
 
        String dealSpec = entity.getDealSpec();
        if (dealSpec != null) {
            stmt.bindString(11, dealSpec);
        }
 
        String dealImg = entity.getDealImg();
        if (dealImg != null) {
            stmt.bindString(12, dealImg);
        }
 
        Integer dealStock = entity.getDealStock();
        if (dealStock != null) {
            stmt.bindLong(13, dealStock);
        }
 
        Boolean isSelect = entity.getIsSelect();
        if (isSelect != null) {
            // True is bound as 1 and false as 0, matching the getShort(...) != 0 test used when
            // reading.
            stmt.bindLong(14, isSelect ? 1L: 0L);
        }
 
        Boolean isDeleteSelect = entity.getIsDeleteSelect();
        if (isDeleteSelect != null) {
            stmt.bindLong(15, isDeleteSelect ? 1L: 0L);
        }
 
        String startPrice = entity.getStartPrice();
        if (startPrice != null) {
            stmt.bindString(16, startPrice);
        }
 
        String deliveryFee = entity.getDeliveryFee();
        if (deliveryFee != null) {
            stmt.bindString(17, deliveryFee);
        }
 
        String deliveryTime = entity.getDeliveryTime();
        if (deliveryTime != null) {
            stmt.bindString(18, deliveryTime);
        }
 
        Integer buyMin = entity.getBuyMin();
        if (buyMin != null) {
            stmt.bindLong(19, buyMin);
        }
 
        Integer buyAdd = entity.getBuyAdd();
        if (buyAdd != null) {
            stmt.bindLong(20, buyAdd);
        }
 
        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(21, spec);
        }
 
        Integer buyLimit = entity.getBuyLimit();
        if (buyLimit != null) {
            stmt.bindLong(22, buyLimit);
        }
 
        Boolean hasSpecialOfferRule = entity.getHasSpecialOfferRule();
        if (hasSpecialOfferRule != null) {
            stmt.bindLong(23, hasSpecialOfferRule ? 1L: 0L);
        }
 
        Double activityPrice = entity.getActivityPrice();
        if (activityPrice != null) {
            // The Double is unboxed and bound as a REAL value.
            stmt.bindDouble(24, activityPrice);
        }
 
        Integer specialLimit = entity.getSpecialLimit();
        if (specialLimit != null) {
            stmt.bindLong(25, specialLimit);
        }
 
        Boolean supportNegstockSale = entity.getSupportNegstockSale();
        if (supportNegstockSale != null) {
            // This is the last of the 26 parameters, matching the 26 columns created in
            // createTable.
            stmt.bindLong(26, supportNegstockSale ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Here offset is the position in the cursor row where this table's columns start. The key
        // is column offset + 0, and a NULL there becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DealTable readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, because the typed getters return
        // primitive values and cannot give null. The checks let a stored NULL come back as a null
        // field, so entities round-trip through bindValues with nulls kept. The argument order
        // must match the DealTable constructor's parameter order.
        DealTable entity = new DealTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // updateTime
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // dealId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // storeNo
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // supplierId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // supplierName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // supplierLogo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dealName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dealPrice
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // dealCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dealSpec
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dealImg
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // dealStock
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isSelect
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isDeleteSelect
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // startPrice
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // deliveryFee
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // deliveryTime
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // buyMin
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // buyAdd
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // spec
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // buyLimit
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // hasSpecialOfferRule
            cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23), // activityPrice
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // specialLimit
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0 // supportNegstockSale
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DealTable entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructor form. A NULL column therefore clears that field to null instead of leaving
        // the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDealId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStoreNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSupplierId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSupplierName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSupplierLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDealName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDealPrice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDealCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDealSpec(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDealImg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDealStock(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        // Uses the same rule as the constructor form: a nonzero value gives true, zero gives
        // false, and NULL gives null.
        entity.setIsSelect(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsDeleteSelect(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setStartPrice(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDeliveryFee(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDeliveryTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBuyMin(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setBuyAdd(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setSpec(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBuyLimit(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setHasSpecialOfferRule(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setActivityPrice(cursor.isNull(offset + 23) ? null : cursor.getDouble(offset + 23));
        entity.setSpecialLimit(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setSupportNegstockSale(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DealTable entity, long rowId) {
        // After an insert, the new rowid is written into the entity, so later updates and deletes
        // by key reach the right row. Because "_id" is the rowid alias, rowId and the primary key
        // are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DealTable entity) {
        // A null entity yields a null key rather than throwing; otherwise the entity's id is
        // returned, which is also null if the entity was never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true permits updates of existing rows, which bindValues supports by binding
        // every column, key included.
        return true;
    }
    
}
