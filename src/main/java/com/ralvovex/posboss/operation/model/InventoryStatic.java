/*
 * Holds profit and stockCalculation for one category display name.
 */
package com.ralvovex.posboss.operation.model;

public class InventoryStatic {


    public double profit;
    public String category_display;
    public int stockCalculation;
}
