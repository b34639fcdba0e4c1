/*
 * Holds a store's tea price, as a string, together with an int enable status.
 */
package com.ralvovex.posboss.deal.model;

import java.io.Serializable;

public class CoverChargeInfo implements Serializable{

    public String storeNo;
    public String teaPrice;
    public int enableStatus;
}
