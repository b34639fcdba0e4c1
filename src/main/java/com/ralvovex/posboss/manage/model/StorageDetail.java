/*
 * Holds one stock-in order's detail as returned by the detail endpoint: counts of kinds and items
 * overall, entered and returned, plus the entered and returned products. StorageDetailActivity
 * also writes section titles into Product.header.
 */
package com.ralvovex.posboss.manage.model;

import java.util.List;

/**
 * @Description: 入库单详情
 */

public class StorageDetail {
    public int id;
    public int purchaseNum; // 采购单号
    public String supplierName;
    public int supplierId;
    public String entryTime;
    public int productCategoryNum; // 共计商品种类
    public int productNumber; // 共计商品件数
    public int entryProductCategoryNum; // 已入库商品种类数量
    public int entryProductNumber; // 已入库商品件数
    public int returnProductCategoryNum; // 已退仓商品种类数量
    public int returnProductNumber; // 已退仓商品件数
    public int returnStatus; // 0 表示供应商未确认退款
    public List<Product> entryProduct;
    public List<Product> returnProduct;

    public static class Product {
        public String productName;
        public int id;
        public String productImg;
        public String productSpec;
        public int productCount;
        /**
         * Kept as a String and shown exactly as received after the "进货价: " label.
         */
        public String purchasePrice;
        /**
         * Set by StorageDetailActivity on the first product of each list to start a section; an
         * empty or null value hides the banner.
         */
        public String header;
    }
}
