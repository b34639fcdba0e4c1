/*
 * One entry of DealerSetting.productCategory, with its id, parent id, name, a standard flag and a
 * selection flag.
 */
package com.ralvovex.posboss.setting.other.model;

import java.io.Serializable;

public class PurchaseInfo implements Serializable {

    public int id;
    public int parent;
    public String name;
    public boolean is_standard;
    public boolean isSelect;
}
