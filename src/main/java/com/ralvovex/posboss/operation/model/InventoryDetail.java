/*
 * One product line of a stock check, with before and after stock, price, profit and category;
 * unlike CheckingListInfo, purchase_price and stockCalculation are strings here.
 */
package com.ralvovex.posboss.operation.model;

public class InventoryDetail {


    public String beforeStock;
    public String afterStock;
    public String purchase_price;
    public int inventoryId;
    public String name;
    public String category_display;
    public String barcode;
    public String stockCalculation;
    public String profit;
    public int productId;
    public int id;
    public String stock;
    public String unit_display;
    public int category;
}
