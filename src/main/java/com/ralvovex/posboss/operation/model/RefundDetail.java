/*
 * Full record of one refund: the store, the member who asked, the handler and their note, status
 * codes and times, amounts and the OrderItem refunded.
 */
package com.ralvovex.posboss.operation.model;

public class RefundDetail {
    /**
     * A long here, while RefundRecord holds storeTel as a String.
     */
    public long storeTel;
    public int storeNo;
    public String storeName;

    public String refundTime;
    public String orderNo;
    public String refundMemberTel;
    public int refundMemberId;
    public String refundMemberName;
    public int disposerId;
    public String bossDescription;
    public String description;
    public String document;
    public int againSale;
    public int refundStatus;
    public int id;
    public String barcode;
    public int orderId;
    public String cause;
    public String refundCount;
    public String statusTime;
    public int orderType;
    public String refundAmount;
    public String disposerName;
    public OrderItem orderItem;
}
