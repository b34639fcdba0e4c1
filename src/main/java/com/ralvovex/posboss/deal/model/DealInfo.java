/*
 * Holds one commodity as sent to and received from the deal endpoints, with its specs, DoInfo
 * entries, tags, purchase info and an optional stock order. Prices, totals and counts are kept as
 * strings, while ids and flags are primitives. The nested Spec, TagDisplayBean and Stockorder
 * classes also implement Serializable. getSpecsIndex gives callers the first spec or a
 * placeholder.
 */
package com.ralvovex.posboss.deal.model;

import com.ralvovex.posboss.setting.other.model.PurchaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealInfo implements Serializable {

    public int id;
    public String source;
    public String name;
    public String image;
    public int supplierId;
    public String supplierName;
    public int category;
    public String price;
    public String intro;
    public String barcode;
    public int status;
    /**
     * Boxed, so it can stay null where the int fields would default to 0.
     */
    public Integer shortcut;
    public boolean recommend;
    public PurchaseInfo purchase_info;
    public ArrayList<Spec> specs;
    public ArrayList<DoInfo> moList;
    public List<Integer> tag;
    public String storeLogo;
    public String category_display;
    public String total_sale_price;
    public String total_purchase_price;
    public String total_purchase_amount;
    public String total_stock;
    public String create_time;
    public String code;
    //补货预警线
    public String warning_line;
    public String count;
    //成本价
    public String avg_purchase_price;
    public String unit;
    public String remark;
    public boolean isSelect;
    //在售
    public boolean sale_net;
    public boolean weighable;
    public boolean is_standard;
    public Stockorder stockorder;
    public String operate_desc;
    public List<TagDisplayBean> tag_display;

    //组合商品价格
    public double boxPrice = 1;

    //一盒几个
    public int boxNum = 1;

//    隐藏专用字段
    public boolean meituan_on;
    public boolean eleme_on;
    public boolean discountable;
    public boolean net_on;
    /**
     * Starts at -1 rather than 0 on a newly built instance, so 0 remains a distinct value.
     */
    public int checkCount = -1;

    /**
     * Returns specs.get(0) when the list has entries. When specs is null it first installs an
     * empty list. In both the null and the empty case it returns a new Spec that is not added to
     * the list, so writes to it are not kept. For example, specs = [a, b] returns a, while specs =
     * null leaves specs as [] and returns a fresh Spec.
     */
    public Spec getSpecsIndex(){
        if(specs == null){
            specs = new ArrayList<>();
            return new Spec();
        }else{
            if(specs.size() > 0)
                return specs.get(0);
            else return new Spec();
        }

    }


    public static class Spec implements Serializable{
        public int id;
        public String sale_price;
        public String discount_price;
        public String member_price;
        public String purchase_price;
        public String unit;
        public String stock;
        public String before_stock;
        public String weight;
        public boolean isSelect;
        /**
         * Starts at -1 instead of 0 on each new Spec.
         */
        public int currentPosition = -1;
        public int productNumber;

//        隐藏专用字段
        public String meituan_price;
        public String eleme_price;
        public String net_price;


    }

    public static class TagDisplayBean implements Serializable{

        public int id;
        public String name;
    }

    public static class Stockorder implements Serializable {

        public int id;
        public String user_id;
        /**
         * The only long id here; the other ids are ints or strings.
         */
        public long related_id;
        public int operate_type;
        public int source;
        public int operator_id;
        public String operator_name;
        public String income;
        public String cost;
        public String gross_profit;
        public String promotion;
        public String server;
        public String exceptional_consumption;
        public String count;
        public int sku_number;
        public String update_time;
        public String create_time;
    }
}
