/*
 * Supplier record from the supplier detail and nearby-supplier endpoints: contact, delivery terms,
 * distance, purchase history figures and flags. It also holds a list of activities, each with a
 * name, a type code and a description.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;
import java.util.List;

public class ProviderInfo implements Serializable {

    public int authority;
    public String contactName;
    public String contactTel;
    public String deliveryFee;
    public String deliveryTime;
    public String distance;
    public boolean havePerchased;
    public boolean platformStore;//平台商城
    public String startPrice;
    public String storeLogo;
    public String storeName;
    public int supplierId;
    public boolean supportNetsale;//是否支持互联网销售
    /**
     * Kept as a long, while lastOrderTime is held as text.
     */
    public long updateTime;

    public List<ActivitysBean> activitys;
    public int orderTimes;
    public String totalOrderAmount;
    public String lastOrderTime;

    public static class ActivitysBean implements Serializable {
        public String activityName;
        public int activityType;//活动类型
        public String giftsDesc;//描述信息
    }
}
