/*
 * Holds one product's stock-check row and can copy itself field by field.
 */
package com.ralvovex.posboss.operation.model;

public class ProductInventory implements Cloneable{


    public String beforeStock;
    public String afterStock;
    public String purchase_price;
    public String image;
    public int inventoryId;
    public String name;
    public String category_display;
    public String barcode;
    public double stockCalculation;
    public String profit;
    public int productId;
    public int id;
    public String stock;
    public boolean inventoryStatus;
    public int specId;
    public String unit_display;
    public int category;
    public String updateTime;

    /**
     * Object.clone copies every field, and all of them are primitives or immutable Strings, so
     * setting fields on the copy leaves the original unchanged. The class implements Cloneable, so
     * the catch is not reached in practice and no null comes back from it.
     */
    @Override
    public ProductInventory clone() {
        ProductInventory o = null;
        try {
            o = (ProductInventory) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
