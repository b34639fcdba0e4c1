/*
 * Holds one stock movement record with its products, and turns its numeric operateType into a
 * display label.
 */
package com.ralvovex.posboss.operation.model;

import java.util.List;

public class OutStock {


    /**
     * Code read by getReason: values 201 to 207 map to outbound labels, and 101 to 106 and 108 map
     * to inbound ones.
     */
    public int operateType;
    public String cost;
    public String income;
    public String exceptionalConsumption;
    public String promotionCost;
    public String grossProfit;
    public String createTime;
    public String updateTime;
    public int storeNo;
    public int supplierId;
    public String productNumber;
    public String supplierName;
    public long operatorId;
    public String operatorName;
    public int id;
    public String recordDesc;
    public int related_id;
    public List<OutProduct> productList;

    /**
     * Returns a Chinese label for operateType. Codes 201 to 207 give labels ending in 出库 (stock
     * out), and 101 to 106 and 108 give labels ending in 入库 (stock in). Any other code falls
     * through the switch and keeps 未知, including 107 and the default 0 of an unset field. For
     * example, 204 returns 拆分出库 while 107 returns 未知.
     */
    public String getReason() {
        String resource = "未知";
        switch (operateType) {
            case 201:
                resource = "销售出库";
                break;
            case 202:
                resource = "盘点出库";
                break;
            case 203:
                resource = "报损出库";
                break;
            case 204:
                resource = "拆分出库";
                break;
            case 205:
                resource = "组装出库";
                break;
            case 206:
                resource = "手工出库";
                break;
            case 207:
                resource = "退货出库";
                break;
            case 101:
                resource = "采购入库";
                break;
            case 102:
                resource = "盘点入库";
                break;
            case 103:
                resource = "退货入库";
                break;
            case 104:
                resource = "拆分入库";
                break;
            case 105:
                resource = "组装入库";
                break;
            case 106:
                resource = "手工修改入库";
                break;
            case 108:
                resource = "手工入库";
                break;
        }
        return resource;
    }

    /**
     * One product line of the record, with counts, prices, stock and dates held as strings and ids
     * as ints.
     */
    public static class OutProduct {

        public String instantStock;
        public String productImg;
        public String productName;
        public String productionDate;
        public String purchasePrice;
        public String productCount;
        public String categoryName;
        public String productSpec;
        public int categoryId;
        public int id;
        public int storeNo;
        public int supplierId;
        public String productDesc;
        public int validityPeriod;
        public String barcode;
        public int productId;
        public String salePrice;
    }
}
