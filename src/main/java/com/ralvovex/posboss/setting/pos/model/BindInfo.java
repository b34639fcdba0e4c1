/*
 * Links a printer to a category; it is read from printer/binding and sent back by id.
 */
package com.ralvovex.posboss.setting.pos.model;

import java.io.Serializable;

public class BindInfo implements Serializable {
    public int categoryId;
    public String categoryName;
    public int id;
    public boolean isSelect;
    public int printerId;
    public String printerName;
    public int storeNo;
}
