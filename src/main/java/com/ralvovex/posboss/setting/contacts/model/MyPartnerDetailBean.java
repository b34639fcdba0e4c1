/*
 * Response body of getPartnerDetail: the partner store's profile, contact details, and order and
 * profit totals, with amounts and time held as strings.
 */
package com.ralvovex.posboss.setting.contacts.model;

public class MyPartnerDetailBean {

    public String storeName;
    public int storeCategory;
    public int authorityType;
    public String address;
    public String telephone;
    public String contactName;
    public String contactTel;
    public String contactSex;
    public int totalOrderCount;
    public String totalOrderAmount;
    public String totalProfitAmount;
    public String createTime;
}
