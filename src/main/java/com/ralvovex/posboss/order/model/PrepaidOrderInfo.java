package com.ralvovex.posboss.order.model;

import java.io.Serializable;

/**
 * Stored-value order detail. It is not a BaseOrderInfo, so it has no item list and repeats the
 * common fields.
 */
public class PrepaidOrderInfo implements Serializable {
    public String giftAmount;    //赠送金额(储值)
    //订单基本信息
    public int cashierId;    //收银员ID
    public String cashierName;
    public int memberId;    //出单会员ID
    public String orderAmount;    //订单总金额
    public String orderId;    //订单ID
    public int orderSource;    //订单来源
    public String orderTime;    //下单时间
    public int orderType;    //订单类型
    public String payAmount;    //支付金额
    public int payType;    //支付类型
}
