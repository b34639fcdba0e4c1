/*
 * Serves as the response of getMtInfo and getElemeInfo, and as both the request and the response
 * of autoSync.
 */
package com.ralvovex.posboss.setting.exchange.model;

/**
 * 外卖绑定返回数据
 */

public class WaimaiBindBean{
    /**
     * shopName : 店铺名称
     */
    public String shopName;
    public int autoSync;
    public int venderMark;


}
