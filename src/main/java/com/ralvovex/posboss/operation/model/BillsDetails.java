/*
 * One bill entry with its amounts held as strings and its order lines. Each order line can hold a
 * further nested list.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;
import java.util.List;

public class BillsDetails implements Serializable{

    public int id;
    public int type;
    public String orderId;
    public String orderNo;
    public String type_text;
    public String operateTime;
    public String dealAmount;
    public String memberName;
    public String terminalAmount;//终端金额
    public String retractileAmout;//收缩金额

    public String contactName;
    public List<OrderItemsBeanX> orderItems;

    /**
     * Nested types implement Serializable so the whole tree can be written along with the outer
     * object by Java serialization.
     */
    public static class OrderItemsBeanX implements Serializable {
        public String barcode;
        public String unit;
        public int productId;
        public String productName;
        public String productNumber;
        public String purchasePrice;
        public String salePrice;
        public List<OrderItemsBean> orderItems;

        public static class OrderItemsBean implements Serializable {
            public int emptyIdentifier;
        }
    }
}
