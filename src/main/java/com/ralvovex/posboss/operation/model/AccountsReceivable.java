/*
 * Serializable summary of one store's receivable amounts over a date range, with every amount held
 * as a string.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;

public class AccountsReceivable implements Serializable{
    public String storeNo;
    public String storeName;//门店名字
    public String startDate;//起始日期
    public String endDate;//到期日期
    public String currentTime;
    public String initialAmount;//初始金额
    public String increasedAmount;//增加金额
    public String terminalAmount;//终端金额
    public String retractileAmout;//收缩金额

}
