/*
 * Fast-food mode returned by getFastfood and sent to updateSnack under its id.
 */
package com.ralvovex.posboss.setting.pos.model;

import java.io.Serializable;

public class SnackInfo implements Serializable {
    public int defaultMethod;
    public int id;
    public boolean isSelect;
    public String name;
    public int storeNo;
}
