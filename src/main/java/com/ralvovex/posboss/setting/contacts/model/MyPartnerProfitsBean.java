/*
 * Entry of getProfitList's paged result. It mixes per-day fields (dateNote, week, dayProfitCount,
 * dayProfitAmount) with per-profit fields, and is Serializable so it can go into an Intent extra.
 */
package com.ralvovex.posboss.setting.contacts.model;

import java.io.Serializable;

public class MyPartnerProfitsBean implements Serializable {
    public int id;
    public int profitOrderId;
    public String profitOrderNo;
    public String profitNo;
    public int timeTag;
    public String dateNote;
    public String image;
    public String week;
    public String storeName;
    public int profitType;
    public int dayProfitCount;
    public String dayProfitAmount;
    public String profitAmount;
    public String createTime;
    public String createTimeText;
}
