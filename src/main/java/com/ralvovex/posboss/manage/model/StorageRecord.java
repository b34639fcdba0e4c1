/*
 * One row of the stock-in record list. Its counts mirror those in StorageDetail, and id is the
 * value handed to the detail screen.
 */
package com.ralvovex.posboss.manage.model;

/**
 * @Description: 入库记录
 */

public class StorageRecord {
    public int id;
    public int supplierId;
    public String supplierName;
    public int operatorId;
    public String operatorName;
    public String entryTime;
    public int productCategoryNum;
    public int productNumber;
    public int entryProductCategoryNum;
    public int entryProductNumber;
    public int returnProductCategoryNum;
    public int returnProductNumber;
    public int returnStatus; // 0 表示供应商未确认退款
}
