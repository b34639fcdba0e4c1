/*
 * Store order detail: the shared base order fields plus cashier and salesman identity.
 */
package com.ralvovex.posboss.order.model;

public class ShopOrderInfo extends BaseOrderInfo {
    //门店订单
    public int cashierId;    //收银员ID
    public String cashierName;
    public int salesmanId;    //业务员ID
    public String salesmanName;    //业务员名称
}
