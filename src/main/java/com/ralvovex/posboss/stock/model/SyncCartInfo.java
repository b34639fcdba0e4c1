/*
 * Pairs a store number with a list of spec ids.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;
import java.util.List;

public class SyncCartInfo implements Serializable {

    public String storeNo;
    public List<Integer> specIds;
}
