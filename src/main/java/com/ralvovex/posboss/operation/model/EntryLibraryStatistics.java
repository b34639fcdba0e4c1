/*
 * Four serializable totals for stock in and out, by amount and by stock, held as strings.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;

public class EntryLibraryStatistics implements Serializable{

    public String in_amount;
    public String in_stock;
    public String out_amount;
    public String out_stock;

}
