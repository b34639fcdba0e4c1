/*
 * Data holder for a home sales summary: store name, balance and unsettled amount as strings,
 * nested income and gross-profit groups, and a list of stock warning strings.
 */
package com.ralvovex.posboss.sale.model;

import java.util.List;

public class HomeSale {
    public HomeSale() {
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing HomeSale;
     * the same holds for MonthGrossProfit.
     */
    public class TodaySales {
        public String todayIncome;
        public String yesterdayIncome;
    }

    public class MonthGrossProfit {
        public String todayGrossProfit;
        public String todayGrossProfitRate;
    }

    public String storeName;
    public String accountBalance;
    public String unSettleAmount;
    public TodaySales income;
    public MonthGrossProfit grossProfit;
    public List<String> stockWarning;


}
