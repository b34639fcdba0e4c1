/*
 * Shared fields of a promotion, inherited by each promotion type and serializable.
 * BaseEditActivity treats productScheme 0 as a selection of spec ids and any other value as a
 * selection of categories, and fills only the matching list.
 */
package com.ralvovex.posboss.promotion.model;

import com.ralvovex.posboss.deal.model.DealInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BasePromotionInfo implements Serializable {
    public int id;
    public boolean storeUsed;//	门店使用，布尔值
    public boolean memberUsed;//	会员可用，布尔值
    public boolean netstoreUsed;//	网销使用，布尔值
    public int status;//	活动状态
    public String activityName;//	活动名称
    public String startDate;//	开始日期
    public String endDate;//	结束日期

    public int productScheme;//	适用方案
    public List<Integer> selectedSpecs;//	规格Id
    public ArrayList<DealInfo> selectedProducts;
    public ArrayList<Integer> selectedCategory;
    public String categoryName;
}
