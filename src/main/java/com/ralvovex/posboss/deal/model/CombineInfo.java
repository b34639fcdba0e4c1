/*
 * Holds one combine rule pairing a large and a small product spec. It is sent by addCombineRule
 * and updateCombineRule and read back by the combine list and detail calls. Prices and stocks are
 * strings, while ids and splitNumber are ints.
 */
package com.ralvovex.posboss.deal.model;

import java.io.Serializable;

public class CombineInfo implements Serializable {
    public int id;
    public int storeNo;
    public int largeProductSpecId;
    public int smallProductSpecId;
    public String largePurchasePrice;
    public String smallPurchasePrice;
    public int splitNumber;
    public String largeProductName;
    public String smallProductName;
    public String largeProductBarcode;
    public String smallProductBarcode;
    public String largeProductSpec;
    public String smallProductSpec;
    public int largeProductId;
    public int smallProductId;
    public String largeProductStock;
    public String smallProductStock;
}
