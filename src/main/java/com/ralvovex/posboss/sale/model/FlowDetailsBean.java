/*
 * Data holder for the details of one settlement record: store, settlement type and subtype,
 * status, source, amounts and fee kept as strings, pay and order numbers, and times. It extends
 * BaseObservable so data-binding layouts can use it, but its public fields raise no change
 * notifications when assigned.
 */
package com.ralvovex.posboss.sale.model;

import android.databinding.BaseObservable;

public class FlowDetailsBean extends BaseObservable {

    public String updateTime;
    public int storeCategory;
    public String storeName;
    public int settleSubType;
    public String settleNo;
    public String settleOrderNo;
    public int settleStatus;
    public int settleType;
    public int id;
    public String settleSubName;
    public String tradeAmount;
    public String settleAmount;
    public String procedureFee;
    public String createTime;
    public String payNo;
    public String settleTime;
    public String settleName;
    public int settleSource;
    public String strPayChannel;
    public String strSettleStatus;
    public String strOrderNoName;
}
