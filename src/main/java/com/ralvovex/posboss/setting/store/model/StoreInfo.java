/*
 * Serializable store profile read by getStoreInfo and sent by updateStoreInfo. It holds the name,
 * contact numbers and address, the delivery platform switches, and delivery settings such as time,
 * districts, type and fees.
 */
package com.ralvovex.posboss.setting.store.model;

import com.ralvovex.posboss.setting.address.model.DeliverDistrictsBean;

import java.io.Serializable;
import java.util.List;

public class StoreInfo implements Serializable{
    public String storeLogo;
    //门店地址
    public String address;
    public String city;
    public String district;
    public String province;
    //外卖电话
    public String serviceTel;
    //固定电话
    public String telephone;
    //门店名称
    public String storeName;
    //是否对接美团
    public boolean dockingMeituan;
    //是否对接饿了么
    public boolean dockingEleme;
    //是否自动接单
    public boolean automaticOrder;
    //支持无库存销售
    public boolean supportNegstockSale;
    //支持外卖
    public boolean supportNetsale;
    //饿了么自动接单地址
    public String elemeAutoUrl;
    //配送时间
    public String deliverTime;
    //配送区域
    public List<DeliverDistrictsBean> deliverDistricts;
    //配送方式
    public int deliverType;
    //营业日
    public String businessDay;
    //(基于距离的)二次配送费
    public String deliverFeeDistancePlus;
    //(基于时间的)二次配送费
    public String deliverFeeTimePlus;
    //配送区域距离
    public String districtsDistance;
    //配送费
    public String deliverFee;
    /**
     * Coordinates are single-precision floats, unlike the fee and distance fields above, which are
     * carried as strings.
     */
    public float latitude;
    public float longitude;
    public String qrcodeUrl;
    public String deliverTypeExtra;

}
