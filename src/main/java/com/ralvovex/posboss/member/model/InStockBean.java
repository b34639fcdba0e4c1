/*
 * Summarises stocking for an order: the received count against the total, plus a list of product
 * lines. Prices, costs, income and profit figures are strings. The outer and nested classes both
 * implement Serializable, as Java serialization requires of list elements.
 */
package com.ralvovex.posboss.member.model;

import java.io.Serializable;
import java.util.List;

public class InStockBean implements Serializable {

    public int totalNum;
    public int inStockNum;
    public List<PurchaseOrderItemInfoBean> purchaseOrderItemInfo;

    public static class PurchaseOrderItemInfoBean implements Serializable {

        public String cost;
        public String img;
        public String salePrice;
        public String grossProfit;
        public String grossProfitRate;
        public String productName;
        public String purchasePrice;
        public String income;
        public String productNumber;
        public String barcode;
        public boolean weighable;
        public boolean newProduct;
        public boolean gift;
    }
}
