/*
 * Net order detail: the shared base order fields plus contact, status and delivery address.
 */
package com.ralvovex.posboss.order.model;

public class NetOrderInfo extends BaseOrderInfo {
    //网店订单
    public String contactName;    //联系人姓名
    public String contactTelephone;    //联系人电话
    public int orderStatus;    //订单状态
    public String receiptrAddress;    //收货地址
}
