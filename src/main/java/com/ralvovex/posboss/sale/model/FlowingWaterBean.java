/*
 * Data holder for one settlement list row: per-record amounts, names, image and times, together
 * with day-level count and amount fields, week and date note text, and overall totals stored as
 * doubles.
 */
package com.ralvovex.posboss.sale.model;

public class FlowingWaterBean {

    public String image;
    public String settleAmount;
    public int id;
    public String settleTips;
    public int timeTag;
    public String updateTime;
    public String tradeAmount;
    public String createTime;
    public String settleName;
    public String createTimeText;
    public String settleSubName;
    public String getSettleSubName;
    public String dateNote;
    public double totalSettleCount;
    public String week;
    public double totalSettleAmount;
    public int daySettleCount;
    public String daySettleAmount;

}
