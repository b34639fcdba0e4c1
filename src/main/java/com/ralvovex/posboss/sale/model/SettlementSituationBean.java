/*
 * Data holder for one settlement record: received and settled amounts, fee and receive way as
 * strings, plus id and time.
 */
package com.ralvovex.posboss.sale.model;

public class SettlementSituationBean {

    public int id;
    public String receiveAmount;
    public String settleAmount;
    public String procedureFee;
    public String strReceiveWay;
    public String settleTime;

}
