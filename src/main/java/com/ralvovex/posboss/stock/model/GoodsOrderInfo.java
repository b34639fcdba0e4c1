/*
 * Order record that syncCart returns and submitOrder posts, holding store and contact data,
 * amounts, payment choices and the item list. Money values are kept as Strings. The nested
 * ActivityDataBean is its own class, separate from GoodsInfo.ActivityDataBean and without an offer
 * id.
 */
package com.ralvovex.posboss.stock.model;

import com.ralvovex.posboss.operation.model.OrderItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单实体类
 */

public class GoodsOrderInfo implements Serializable {
    public String orderRemarks;
    public String storeName;
    public String storeNo;
    public String deliveryFee;//运费
    public int deliveryType;
    public String receiptAddress;
    public String contactName;
    public String contactTel;

    public String dealAmount;
    public String orderAmount;
    public boolean allExist;
    public int memberId;
    public String memberName;
    public String memberDiscount;
    public String giftAmount;
    public String couponAmount;

    public int orderType;
    public int orderSource;
    public String pointsAmount;
    public String prepaidcardPayAmount;
    public String payAmount;
    /**
     * Set explicitly to 0, which matches Java's default for an int field, so every new order
     * starts with payWay 0.
     */
    public int payWay = 0;
    public List<Integer> payTypeList;
    public int orderChannel;

    public String productAmount;
    public String totalDiscount;
    public String grossProfit;
    public String grossProfitRate;
    public String totalDiscountedAmount;
    public String cost;
    public String income;

    /**
     * Declared as ArrayList rather than List, so only an ArrayList can be assigned here.
     */
    public ArrayList<OrderItem> orderItems;
    public boolean isSupportGqw;
    public ActivityDataBean activityData;
    public boolean supportCash;
    public int storeType;
    public boolean memberFirstOrder;
    public boolean scanOrder;

    public static class ActivityDataBean implements Serializable {
        public boolean hasSpecialOfferRule;
        public double activityPrice;
        public int specialLimit;
        public String giftStr;
        public boolean hasFullGiftRule;

    }

}
