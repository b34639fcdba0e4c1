/*
 * Holds the POS permission flags and password that are posted to the empower and zero/stock
 * endpoints and parsed from getAuthorization.
 */
package com.ralvovex.posboss.setting.pos.model;

import java.io.Serializable;

/**
 * Each flag is a boxed Boolean that starts false, except epSaleForNet and epSaleForPos. Those two
 * have no initializer and stay null until assigned, so unboxing them unchecked throws a
 * NullPointerException.
 */
public class Authorization implements Serializable {

    /*作废*/
    public Boolean epCancelOrder=false;
    /*作废(后付)*/
    public Boolean epCancelProduct=false;
    /*现金*/
    public Boolean epCashpay=false;
    /*变更赠品数量*/
    public Boolean epChangeGift=false;
    /*变更已下单*/
    public Boolean epChangeOrder=false;
    /*变更价格*/
    public Boolean epChangePrice=false;
    /*查看报表*/
    public Boolean epCheck=false;
    /*收银打开POS选择*/
    public Boolean epGetoffworkMoney=false;
    /*POS密码*/
    public String epPassword;
    public Boolean epProductControll=false;
    /*是否启用*/
    public Boolean epIsUsePd=false;//可用
    /*挂账*/
    public Boolean epMovepay=false;
    /*赠送*/
    public Boolean epProductGift=false;
    public Boolean epPurchasePrice=false;
    public Boolean epViewPurchasePrice=false;
    /*历史订单*/
    public Boolean epRefundOrder=false;
    /*报损*/
    public Boolean epScrap=false;
    /*外带*/
    public Boolean epSaleForNet;
    /*堂吃*/
    public Boolean epSaleForPos;
    /*入库*/
    public Boolean epStockin=false;
    /*修改已下单价格*/
    public Boolean epUpdateOrderPrice=false;
    /*改价*/
    public Boolean epUpdateProductPrice=false;
    /*允许出售零库存*/
    public Boolean epUpdateStock=false;

}
