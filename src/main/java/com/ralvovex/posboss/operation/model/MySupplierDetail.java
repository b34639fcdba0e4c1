/*
 * Supplier profile holding order totals and count, last order time, grade, discount rate and two
 * flags; supplierId is a long, as in MySupplier.
 */
package com.ralvovex.posboss.operation.model;

/**
 * 供应商详情
 *
 */

public class MySupplierDetail {


    public String totalOrderAmount;
    public String categoryName;
    public boolean platformStore;
    public String lastOrderTime;
    public String contactName;
    public int orderTimes;
    public String storeLogo;
    public String contactTel;
    public String storeName;
    public String memberGradeName;
    public String discountRate;
    public boolean havePerchased;
    public String hotSale;
    public long supplierId;

}
