/*
 * Holder for one profit record's order number, creation time, amount and profit number.
 */
package com.ralvovex.posboss.setting.contacts.model;

public class MyPartnerProfitsDetailBean {

    public String orderNo;
    public String createTime;
    public String profitAmount;
    public String profitNo;
}
