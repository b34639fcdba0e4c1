/*
 * Special-price promotion: adds a rate and a price as strings, plus a type code and a tier count.
 */
package com.ralvovex.posboss.promotion.model;

public class SpecialInfo extends BasePromotionInfo {

    public String discountRate;//	优惠折扣
    public String specialPrice;//	特价
    public int specialOfferType;//	特价类型
    public int productNum;//阶梯个数
}
