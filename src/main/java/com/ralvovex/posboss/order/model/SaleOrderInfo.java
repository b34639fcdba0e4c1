package com.ralvovex.posboss.order.model;

import com.ralvovex.posboss.operation.model.OrderItem;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the order search list. orderId is an int that is widened to BigInteger for paging.
 * Type 1 hides gross profit, and type 2 shows status text.
 */
public class SaleOrderInfo implements Serializable {
    // 订单Id
    public int orderId;
    // 订单号
    public String orderNo;
    // 订单类型
    public int orderType;
    // 网络订单状态文字描述
    public String orderStatusStr;

    // 订单来源
    public int orderSource;
    // 订单类型文字描述
    public String orderTypeStr;
    // 会员Id
    public int memberId;
    // 会员名字
    public String memberName;
    // 会员电话
    public String memberTelephone;

    // 毛利，除充值外才有
    public String grossProfit;
    // 支付时间
    public String payTime;

    // 支付异常标识
    public int payAbnormalStatus;
    // 支付异常文案
    public String payAbnormalText;
    // 订单金额
    public String orderAmount;
    // 支付金额
    public String payAmount;
    // 支付状态
    public int payStatus;
    // 创建时间
    public String orderTime;
    //收益
    public String income;
    // 订单商品 商品列表
    public List<OrderItem> orderItems;

}
