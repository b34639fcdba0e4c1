package com.ralvovex.posboss.setting.pos.model;

/**
 * Read model for the same GET path as Authorization. Its flags are primitive booleans, so a flag
 * missing from the response reads as false instead of null. Unlike the other models here, this
 * class is not Serializable.
 */
public class PermissionInfo {

    public String epPassword;

    public boolean epStockin;//入库
    public boolean epScrap;//报损
    public boolean epRefundOrder;//历史订单
    public boolean epCheck;//查看报表
    public boolean epGetoffworkMoney;//收银打开POS选择
    public boolean epIsUsePd;//是否启用

    public boolean epChangeOrder;// 变更已下单
    public boolean epChangeGift;// 变更赠品
    public boolean epUpdateOrderPrice;// 修改已下单商品价格
    public boolean epCancelOrder;//作废
    public boolean epCancelProduct;// 堂吃作废
    public boolean epProductGift;

    public boolean epProductControll;//堂吃-赠送
    public boolean epMovepay;// 挂账
    public boolean epUpdateProductPrice;// 改价
    public boolean epPurchasePrice;
    public boolean epChangePrice;
    public boolean epCashpay;// 结账方式-现金
    public boolean epUpdateStock;// 允许出售零库存

}
