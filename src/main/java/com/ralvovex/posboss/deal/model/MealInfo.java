/*
 * Set meal as read by getMeals, with products as full DealInfo objects. PostMealInfo repeats these
 * header fields for writes but lists products only by spec and count.
 */
package com.ralvovex.posboss.deal.model;

import java.io.Serializable;
import java.util.List;

public class MealInfo implements Serializable {

    public int id;
    public int storeNo;
    public String categoryName;
    public String pictureUrl;
    public String setMealName;
    public String salePrice;
    public String memberPrice;
    public String discountPrice;
    public int categoryId;
    public boolean recommend;
    public boolean discountable;
    public List<DealInfo> productLists;
}
