/*
 * One order line with prices held as strings, product and category details, activity data and a
 * nested orderItems list of further OrderItem lines.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;
import java.util.List;

public class OrderItem implements Serializable{


    public ActivityDataBean activityData;
    public boolean newProduct;
    public boolean gift;
    public int itemType;
    public int id;
    public String totalOriginalPrice;
    public int productNumber;
    public int specId;
    public String totalDiscount;
    public String purchasePrice;
    public String itemDesc;
    public int productId;
    public String originalPrice;
    /**
     * Integer rather than int, so it can hold null, unlike the int ids here that default to 0.
     */
    public Integer orderId;
    public int buy_limit;
    public String salePrice;
    public String productProperty;
    public String categoryName;
    public String productName;
    public String totalPrice;
    public String cost;
    public String img;
    public String barcode;
    public String spec;
    public String unit;
    public int categoryId;
    public int priceType;
    public List<OrderItem> orderItems;

    /**
     * Implements Serializable because Java serialization of OrderItem also writes its activityData
     * field.
     */
    public static class ActivityDataBean implements Serializable{

        public double activityPrice;
        public String giftStr;
        public boolean hasSpecialOfferRule;
        public boolean hasFullGiftRule;
        public int specialLimit;



    }


}
