/*
 * One receivable entry, whose receivablesInfo list holds nested entries with the same eight
 * fields.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;
import java.util.List;

public class AccountsReceivableDetail implements Serializable{



    public String type_text;
    public String orderNo;
    public String finishTime;
    public String terminalAmount;
    public String retractileAmout;
    public String giftAmount;
    public int id;
    public int type;

    public List<ReceivablesInfoBean> receivablesInfo;

    /**
     * Must be Serializable too, since Java serialization of the outer object also writes each list
     * element.
     */
    public static class ReceivablesInfoBean implements Serializable {

        public String type_text;
        public String orderNo;
        public String finishTime;
        public String terminalAmount;
        public String retractileAmout;
        public String giftAmount;
        public int id;
        public int type;
    }
}
