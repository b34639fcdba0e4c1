/*
 * Holds a store's address, contact person and coordinates. It is Serializable, so the screens here
 * pass it between activities as an intent extra and post it as a request body.
 */
package com.ralvovex.posboss.setting.address.model;

import com.tencent.lbssearch.object.Location;

import java.io.Serializable;

public class ContactInfo implements Serializable {

    public int contactSex; //联系人性别,0男 1女
    public String contactName; //联系人名称
    public String contactTel; // 联系人电话
    public String telephone; // 电话
    public String address; // 地区信息
    public String addressDetail; // 详细地址



    public String province; // 省份
    public String city; // 城市
    public String district;
    public String cell; // 小区
    public String houseNumber;

    /**
     * TencentMapActivity treats a latitude of 0 as meaning that no position is known yet.
     */
    public double latitude;
    public double longitude;


    public String storekeeper; // 店主
    public String storeLogo; // 商铺logo
    public int storeCategory;
    /**
     * Set only for reverse-geocode results, where it keeps the point's location object as
     * returned.
     */
    public Location location;
    public String storeName;
}
