/*
 * The same four in and out totals as EntryLibraryStatistics, but held as ints.
 */
package com.ralvovex.posboss.operation.model;

public class OutInLibraryStatistics {

    public int in_amount;
    public int in_stock;
    public int out_amount;
    public int out_stock;

}
