/*
 * Coupon promotion: adds money fields, kept as strings, and an int scheme code.
 */
package com.ralvovex.posboss.promotion.model;

public class CouponInfo extends BasePromotionInfo {

    public String couponAmount;//	优惠金额(元)
    public String usedAmount;// 实付金额
    public int couponScheme;//	优惠方案
}
