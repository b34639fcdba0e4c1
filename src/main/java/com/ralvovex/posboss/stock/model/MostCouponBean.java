/*
 * Activity product offer from getActivityProducts. Original and sale prices, match amount, gift
 * count and the date range are all held as Strings, and type is an integer code.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;

public class MostCouponBean implements Serializable {

    public String supplierName;
    public String activityName;
    public String productName;
    public String spec;
    public String unit;
    public String originPrice;
    public String salePrice;
    public String matchAmount;
    public String giftNumber;
    public String startDate;
    public String endDate;
    public int supplierId;
    public String imgUrl;
    public int type;
}
