/*
 * Goods item returned by the stock endpoints, carrying supplier data, a list of specs and optional
 * activity pricing. getSpecsIndex picks the first spec. getDealTable copies that spec and the
 * item's own fields into a new DealTable row stamped with the current time, so only the first spec
 * reaches the row.
 */
package com.ralvovex.posboss.stock.model;

import android.text.TextUtils;

import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.user.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsInfo implements Serializable {

    /**
     * desc_url:详情url
     * warning_line：预警线
     */
    public boolean dockingEleme;
    public boolean dockingMeituan;
    public boolean isSelect;
    public String desc_url;
    public String storeLogo;
    public int supplierId;
    public String supplierName;
    public String source;
    public String barcode;
    public boolean recommend;

    public String image;
    public String brand;
    public String name;
    //    商品名称
    public String intro;
    //    商品简介
    public String category_display;
    //    分类
    public int category;
    public boolean is_standard;
    public boolean weighable;
    public boolean update_stock;
    public List<Integer> tag;
    public String manufacturer;
    //    生产商
    public int id;
    public int status;
    public String price;
    public String startPrice;
    public int quality_period;
    public String warning_line;
    public String deliveryFee;
    public String deliveryTime;
    public List<Spec> specs;

    public boolean supportNegstockSale;

    public ActivityDataBean activityData;

    /**
     * Returns the first spec, or a fresh default Spec (id 0, all strings null) when specs is null
     * or empty. A null list is replaced with an empty one, so specs is non-null after any call.
     */
    public Spec getSpecsIndex() {
        if (specs == null) {
            specs = new ArrayList<>();
        } else if (specs.size() > 0) {
            return specs.get(0);
        }
        return new Spec();
    }


    public DealTable getDealTable() {
        DealTable imageBean = new DealTable();
        imageBean.setUpdateTime(System.currentTimeMillis() + "");
        // The row id is built by joining spec id, supplier part and store number as decimal text
        // and parsing the result. With spec 12, supplier 7 and store "100" it is 127100; a
        // negative supplier puts "0" in its place, giving 120100. parseLong throws
        // NumberFormatException if the joined text is not a valid long, for example a non-numeric
        // store number or more than 19 digits.
        if (supplierId < 0) {
            imageBean.setId(Long.parseLong(getSpecsIndex().id + "0" + UserSession.getInstance().getStoreNo()));
        } else {
            imageBean.setId(Long.parseLong(getSpecsIndex().id + "" + supplierId + UserSession.getInstance().getStoreNo()));
        }
        imageBean.setDealId(getSpecsIndex().id);
        imageBean.setStoreNo(UserSession.getInstance().getStoreNo());
        imageBean.setSupplierId(supplierId);
        imageBean.setSupplierName(supplierName);
        imageBean.setSupplierLogo(storeLogo);
        imageBean.setDealName(name);
        imageBean.setDealPrice(getSpecsIndex().sale_price);
        imageBean.setDealSpec(getSpecsIndex().unit);
        imageBean.setDealImg(image);
        // TextUtils.isEmpty treats null and "" alike, so a missing stock string stores 0 and never
        // reaches the parser.
        imageBean.setDealStock(TextUtils.isEmpty(getSpecsIndex().stock) ? 0 : ValueUtils.parseInt(getSpecsIndex().stock));
        imageBean.setStartPrice(startPrice);
        imageBean.setIsDeleteSelect(false);
        imageBean.setDeliveryFee(deliveryFee);
        imageBean.setDeliveryTime(deliveryTime);
        imageBean.setBuyMin(getSpecsIndex().buyMin);
        imageBean.setBuyAdd(getSpecsIndex().buyAdd);
        imageBean.setSpec(getSpecsIndex().spec);
        imageBean.setBuyLimit(getSpecsIndex().buy_limit);
        // Without activity data, the three activity fields are never set on the row.
        if (activityData != null) {
            imageBean.setHasSpecialOfferRule(activityData.hasSpecialOfferRule);
            imageBean.setActivityPrice(activityData.activityPrice);
            imageBean.setSpecialLimit(activityData.specialLimit);
        }
        imageBean.setSupportNegstockSale(supportNegstockSale);
        return imageBean;
    }

    public static class Spec implements Serializable {
        public String purchase_price;
        //        进货单价
        public String discount_price;
        //        优惠
        public String spec;
        //        规格
        public String unit;
        public String sale_price;
        public String member_price;
        public int id;
        public int buyMin;
        public int buyAdd;
        public String stock;
        public int buy_limit;

    }

    public static class ActivityDataBean implements Serializable {
        public boolean hasSpecialOfferRule;
        public double activityPrice;
        public int specailOfferId;
        public int specialLimit;
        public String giftStr;
        public boolean hasFullGiftRule;
    }
}
