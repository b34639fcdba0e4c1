/*
 * Holds one product in recommendation form. It is close to DealInfo but adds product_type,
 * quality_period and manufacturer, and keeps its specs as SpecsBean. Unlike the other models,
 * neither this class nor SpecsBean implements Serializable; only TagDisplayBean does.
 */
package com.ralvovex.posboss.deal.model;

import java.io.Serializable;
import java.util.List;

public class RecommendInfo {

    public int id;
    public String name;
    public String source;
    public String user_id;
    public int product_type;
    public String price;
    public int status;
    public String image;
    public int category;
    public String category_display;
    public String barcode;
    public int quality_period;
    public String manufacturer;
    public boolean recommend;
    public boolean weighable;
    public boolean is_standard;
    public List<Integer> tag;
    public List<TagDisplayBean> tag_display;
    public List<DoInfo> mo_list;
    public List<SpecsBean> specs;

    public static class TagDisplayBean implements Serializable{

        public int id;
        public String name;
    }

    public static class SpecsBean {

        public int id;
        public String purchase_price;
        public String sale_price;
        public String discount_price;
        public String member_price;
        public String unit;
        public String stock;
        /**
         * Declared as List<?>, so its element type is unknown here and entries must be cast before
         * use.
         */
        public List<?> from_spec;


        public boolean isSelect;


        public int productNumber;
    }
}
