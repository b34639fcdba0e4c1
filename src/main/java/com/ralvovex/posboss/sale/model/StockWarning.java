/*
 * Data holder pairing a GoodsInfo product with its supplier, last purchase time and average sale
 * number.
 */
package com.ralvovex.posboss.sale.model;

import com.ralvovex.posboss.stock.model.GoodsInfo;

public class StockWarning {

    public int supplierId;
    public GoodsInfo productData;
    public String supplierName;
    public String lastPurchaseTime;
    public int averageSaleNumber;

}
