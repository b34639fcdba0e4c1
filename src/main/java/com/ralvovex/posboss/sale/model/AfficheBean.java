/*
 * Serializable holder of a last-update time string and an integer count.
 */
package com.ralvovex.posboss.sale.model;

import java.io.Serializable;

public class AfficheBean implements Serializable {

    public String lastUpdateTime;
    public int count;

}
