/*
 * Serializable refund list entry with counts and codes as ints and amounts as strings. Its
 * OrderItem field is Serializable too, which Java serialization of this record requires.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;

public class RefundRecord implements Serializable{

    public int storeNo;
    public int orderId;
    public String storeName;
    public OrderItem orderItem;
    public String refundAmount;
    public String refundTime;
    public int orderType;
    public String orderNo;
    public String refundMemberTel;
    public String barcode;
    public int refundCount;
    public int id;
    public int refundType;
    public int refundMemberId;
    public String refundMemberName;
    public String storeTel;
    public int refundStatus;
    public int againSale;
    public String statusTime;
}
