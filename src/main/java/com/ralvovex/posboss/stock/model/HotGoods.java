/*
 * Compact product row for hot and frequent product pages, with the minimum sale price kept as a
 * String.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;

public class HotGoods implements Serializable{
   public int id;

   public String name;

   public String image;

    public String spec;

    public String salePriceMin;

    public int saleStock;

    public String barcode;
}
