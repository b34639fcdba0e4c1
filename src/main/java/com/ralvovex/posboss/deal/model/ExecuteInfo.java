/*
 * Returned by getSplitRuleExecute and getCombineRuleExecute. It pairs the large and small
 * product's names, specs and barcodes, with quantities and stocks as ints, unlike the string
 * stocks in SplitInfo.
 */
package com.ralvovex.posboss.deal.model;

import java.io.Serializable;

public class ExecuteInfo implements Serializable {

    public String largeProductName;
    public String smallProductName;
    public String largeProductSpec;
    public String smallProductSpec;
    public int largeProductNum;
    public int smallProductNum;
    public int largeProductStock;
    public int smallProductStock;
    public String largeProductBarcode;
    public String smallProductBarcode;
}
