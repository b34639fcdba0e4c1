/*
 * Reduction promotion: adds a store number, a tier count, and threshold and reduced amounts as
 * strings.
 */
package com.ralvovex.posboss.promotion.model;

public class ReduceInfo extends BasePromotionInfo {
    public int storeNo;
    public int productNum;//阶梯个数
    public String matchAmount;//	满足金额
    public String fullReducedAmount;//	减免金额(元)
}
