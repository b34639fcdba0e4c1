/*
 * Serializable per-product row with name, image, id and in and out stock figures as strings.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;

public class EntryLibraryRecords implements Serializable{


    public String name;
    public String image;
    public String out_stock;
    public int id;
    public String in_stock;


}
