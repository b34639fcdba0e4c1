/*
 * One product row in a stock-check list, with stock before and after the check, price, identifiers
 * and a status flag; purchase_price is an int here, while stock figures are strings.
 */
package com.ralvovex.posboss.operation.model;

public class CheckingListInfo {

    public String beforeStock;
    public String afterStock;
    public int purchase_price;
    public String updateTime;
    public String image;
    public int inventoryId;
    public String name;
    public String category_display;
    public String barcode;
    public int stockCalculation;
    public String profit;
    public int version;
    public int specId;
    public String createTime;
    public int category;
    public String unit_display;
    public int id;
    public String stock;
    public boolean inventoryStatus;

}
