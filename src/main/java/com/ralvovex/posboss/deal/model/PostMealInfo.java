package com.ralvovex.posboss.deal.model;

import java.io.Serializable;
import java.util.List;

/**
 * Body sent by addMeal and updateMeal. Its products are given as paramList entries instead of the
 * DealInfo objects that MealInfo carries.
 */
public class PostMealInfo implements Serializable {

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
    public List<ProductBean> paramList;

    /**
     * Pairs a spec id in to_spec with an int count for that spec.
     */
    public static class ProductBean implements Serializable{

        public int to_spec;
        public int count;
    }
}
