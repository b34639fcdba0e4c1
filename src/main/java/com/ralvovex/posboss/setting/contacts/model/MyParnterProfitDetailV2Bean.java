/*
 * Response body of getProfitDetail: a total profit amount plus one ProfitBean per profit entry,
 * with amounts kept as strings.
 */
package com.ralvovex.posboss.setting.contacts.model;

import java.util.List;

public class MyParnterProfitDetailV2Bean {

    public String totalProfitAmount;
    public List<ProfitBean> profits;

    public class ProfitBean {
        public int id;
        public String storeName;
        public String profitAmount;
        public int profitType;
    }

}
