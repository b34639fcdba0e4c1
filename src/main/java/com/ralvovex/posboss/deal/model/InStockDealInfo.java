/*
 * Wraps a DealInfo with an order id; addInStockDeal both sends and returns it.
 */
package com.ralvovex.posboss.deal.model;

import java.io.Serializable;

public class InStockDealInfo implements Serializable {

    public DealInfo product_profile;
    public int orderId;
}
