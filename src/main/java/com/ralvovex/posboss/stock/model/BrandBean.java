/*
 * Brand entry from getBrands pages, with an isChecked selection flag.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;

public class BrandBean implements Serializable{
    public int id;
    public String name;
    public boolean isChecked;
}
