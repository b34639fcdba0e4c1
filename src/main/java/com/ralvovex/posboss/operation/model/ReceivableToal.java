/*
 * Receivable totals twice over: the four plain amounts and a matching set prefixed with stat, all
 * held as strings.
 */
package com.ralvovex.posboss.operation.model;

public class ReceivableToal {

    public String increasedAmount;//增加金额
    public String initialAmount;//初始金额
    public String retractileAmout;//收缩金额
    public String terminalAmount;//终端金额

    public String statIncreasedAmount;
    public String statInitialAmount;
    public String statRetractileAmount;
    public String statTerminalAmount;
}
