/*
 * One order line's in and out counts, keyed by orderItemId.
 */
package com.ralvovex.posboss.operation.model;

public class Instorage {

    public int intoNumber;
    public int orderItemId;
    public int outNumber;
}
