/*
 * Body for syncCart: a supplier id and, for each item, a spec id with its quantity.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;
import java.util.List;

public class PostGoodInfo implements Serializable {

    public int supplierId;
    public List<ItemInfo> itemInfo;

    public static class ItemInfo implements Serializable {
        public int specId;
        public int commodityNumber;
    }
}
