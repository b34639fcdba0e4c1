/*
 * Holds one split rule between a large and a small product spec, used by the split list, detail,
 * add and update calls. It carries the same fields as CombineInfo, plus select, which starts true,
 * and an int submitLargeStock.
 */
package com.ralvovex.posboss.deal.model;

import java.io.Serializable;

public class SplitInfo implements Serializable {
    public int id;
    public boolean select = true;
    public String largeProductName;
    public String smallProductName;
    public String largeProductBarcode;
    public String smallProductBarcode;
    public int largeProductSpecId;
    public int smallProductSpecId;
    public int largeProductId;
    public int smallProductId;
    public String largeProductSpec;
    public String smallProductSpec;
    public String largePurchasePrice;
    public String smallPurchasePrice;
    public int submitLargeStock;
    public int splitNumber;
    public int storeNo;
    public String largeProductStock;
    public String smallProductStock;
}
