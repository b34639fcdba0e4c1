/*
 * Wraps an order id with a list of Instorage lines.
 */
package com.ralvovex.posboss.operation.model;

import java.util.List;

public class InstorageBody {
    /**
     * The inStockList argument is stored in outProductList by reference, not copied.
     */
    public InstorageBody(int orderId, List<Instorage> inStockList) {
        this.orderId = orderId;
        this.outProductList = inStockList;
    }

    public int orderId;

    public List<Instorage> outProductList;
}
