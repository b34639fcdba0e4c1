/*
 * Entry returned by submitOrder that names a product with its buy number and stock.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;

public class NegStockBean implements Serializable {

    public int id;
    public String productName;
    public String buyNumber;
    public String stock;
}
