/*
 * Serializable record of three totals, for purchase price, stock and sale price, held as strings.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;

public class Summaries implements Serializable{
    public String all_purchase_price;
    public String all_stock;
    public String all_sale_price;
}
