package com.ralvovex.posboss.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fields shared by store and online order detail responses. Amounts are strings, so any arithmetic
 * needs parsing first.
 */
public class BaseOrderInfo implements Serializable {
    //订单基本信息
    public String couponAmount; //优惠券金额
    public String deliverFee; //配送费
    public String income;    //收益
    public int memberId;    //出单会员ID
    public String orderAmount;    //订单总金额
    public String orderId;    //订单ID
    public String orderRemarks; //订单备注
    public int orderSource;    //订单来源
    public String orderTime;    //下单时间
    public int orderType;    //订单类型
    public String payAmount;    //支付金额
    public int payType;    //支付类型
    public String prepaidcardpayAmount; //储值卡支付金额
    //商品列表
    public List<PurchasesOrder> purchasesList;
}
