/*
 * Full order record covering pricing, payment, delivery, store, profit and its item list. Money
 * values are strings, while types and statuses are integer codes. The nested ThirdOrder holds one
 * extra order reference.
 */
package com.ralvovex.posboss.member.model;

import com.ralvovex.posboss.operation.model.OrderItem;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this class also serializes orderItems and thirdOrder. Each OrderItem in
 * the list must therefore be serializable too, or writing fails with NotSerializableException.
 */
public class StockDetail implements Serializable{
  public int id;
  public String orderNo;
  public int memberId;
  public int orderType;
  public int payType;
  public int payWay;
  public int orderStatus;
  public int payStatus;
  public int orderSource;
  public String orderTime;
  public String orderAmount;
  public String receiptAddress;
  public String deliveryFee;
  public String contactName;
  public String contactTel;
  public String dealAmount;
  public String payAmount;
  public String actualPayAmount;
  public String statusTime;
  public String deliveryTime;
  public String deliveryName;
  public String salesmanName;
  public String orderRemarks;
  public String cashierName;
  public String pointsAmount;
  public String storeName;
  public String storeNo;
  public String couponAmount;
  public String discountAmount;
  public String prepaidcardpayAmount;
  public String giftAmount;
  public int inStockNum;
  public int totalNum;
  public String deliveryTimeStr;
  public String cancelReason;
  public List<OrderItem> orderItems;
  public ThirdOrder thirdOrder;
  public String storeAddress;
  public String storeTel;
  public String storeLogo;

  public String grossProfit;          //毛利
  public String totalProductPrice;    //商品总价格
  public String totalDiscount;        //总优惠
  public int salesmanId;              //销售人员id
  public String finishTime;           //完成时间
  public boolean allExist;
  public double cashierId;
  public int commentStatus;

  public String income;

  public String grossProfitRate;        //毛利率

  public String orderCost;             //成本

  public String receiveTime;            //到账时间

  public String productAmount;   //产品金额
  /**
   * ThirdOrder is a non-static inner class. Each instance holds a hidden reference to its
   * enclosing StockDetail and can only be created through one, so serializing a ThirdOrder also
   * writes that StockDetail.
   */
  public class ThirdOrder implements Serializable{
    public int id;
    public String orderSn;
    public String orderChannel;
    public String orderAmount;
  }
}
