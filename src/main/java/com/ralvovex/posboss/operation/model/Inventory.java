/*
 * One stock-check summary for a store: SKU and item counts as ints, money totals as strings, plus
 * create and update times.
 */
package com.ralvovex.posboss.operation.model;

public class Inventory {


    public String updateTime;
    public int storeId;
    public int inventoryNum;
    public int addToStockNum;
    public int totalInventorySKUNum;
    public int damagedNum;
    public String createTime;
    public int inventorySKUNum;
    public String totalIncome;
    public String addToStockAmount;
    public String damagedAmount;
    public int id;
}
