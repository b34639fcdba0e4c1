/*
 * One purchased item in an order detail's goods list: quantity, ID, image, name, unit price and
 * spec.
 */
package com.ralvovex.posboss.order.model;

import java.io.Serializable;

public class PurchasesOrder implements Serializable {
    public int commodityNumber;    //购买数量
    public int id;
    public String img;    //商品图片
    public String name;    //商品名称
    public String salePrice;    //商品单价
    public String spec;    //商品规格
}
