/*
 * Serializable weekday label with a flag for whether it is in use.
 */
package com.ralvovex.posboss.setting.store.model;

import java.io.Serializable;

public class BusinessInfo implements Serializable {

    public boolean isUsed;
    public String businessDay;
}
