/*
 * Serializable recharge promotion: date range, name, recharge and gift amounts as strings, and
 * gift points as an int.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;

public class Promotion implements Serializable{

    public int id;
    public String startDate;
    public String endDate;
    public String activityName;
    public String rechargeAmount;
    public String giftAmount;
    public int giftPoints;
}
