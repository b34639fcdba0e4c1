/*
 * Serializable refund state for one order line: ids, product details, status code and time, and an
 * allowApply flag.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;

public class RefundInfo implements Serializable{

    public int refundStatus;
    public int orderId;
    public String salePrice;
    public int productId;
    public String barcode;
    public int refundId;
    public boolean allowApply;
    public String productSpec;
    public int productCount;
    public String statusTime;
    public String productImg;
    public String orderNo;
    public int orderItemId;
    public String productName;
}
