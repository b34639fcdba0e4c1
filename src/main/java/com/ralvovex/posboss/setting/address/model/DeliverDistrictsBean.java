/*
 * Serializable record of one delivery area, holding its address parts, coordinates and a selection
 * flag.
 */
package com.ralvovex.posboss.setting.address.model;

import java.io.Serializable;

public class DeliverDistrictsBean implements Serializable {
    public String city;
    public String cell; // 小区
    public String district;
    public double latitude;
    public double longitude;
    public String addressDetail; // 详细地址
    public boolean isSelect;

}
