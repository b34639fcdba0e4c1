/*
 * Order summary with store, contact, delivery, payment, points and item fields, with amounts held
 * as strings. Unlike StockDetail, it does not implement Serializable, so it cannot go through Java
 * serialization as it stands.
 */
package com.ralvovex.posboss.member.model;

import com.ralvovex.posboss.operation.model.OrderItem;

import java.util.List;

public class StockOrder {
    public int id;
    public String orderNo;
    public int orderStatus;
    public int orderType;
    public String storeName;
    public int storeNo;
    public String receiptAddress;
    public String contactName;
    public String contactTel;
    public String deliveryFee;
    public int payWay;
    public String payAmount;
    public String pointsAmount;
    public String dealAmount;
    public int payType;
    public int payStatus;
    public String orderRemarks;
    public int orderSource;
    public String orderAmount;
    public int member_points;
    public int memberLevel;
    public List<OrderItem> orderItems;
    public String statusTime;
    public String orderTime;
    public String deliverName;
    public String deliverTel;
    public String discountAmount;
}
