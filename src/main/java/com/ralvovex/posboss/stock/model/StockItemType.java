/*
 * Row type marker for a multi-item list adapter. Each instance carries one of the 13 type codes, 1
 * to 13, and returns it from getItemType.
 */
package com.ralvovex.posboss.stock.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StockItemType implements MultiItemEntity {
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_NAVIGATION = 2;
    public static final int TYPE_ACTIVITY = 3;
    public static final int TYPE_TITLE_BRAND = 4;
    public static final int TYPE_BRAND = 5;
    public static final int TYPE_TITLE_HOT_GOODS = 6;
    public static final int TYPE_HOT_GOODS = 7;
    public static final int TYPE_TITLE_SUPPLIER = 8;
    public static final int TYPE_SUPPLIER = 9;
    public static final int TYPE_FOOTER = 10;
    public static final int TYPE_MYSUPPLIERTEXT = 11;
    public static final int TYPE_MOSTCOUPONTITLE = 12;
    public static final int TYPE_MOSTCOUPONLIST = 13;

    private int Type;


    /**
     * The type is stored as given, and no check keeps it within the defined codes.
     */
    public StockItemType(int type) {
        this.Type = type;
    }

    @Override
    public int getItemType() {
        return Type;
    }
}
