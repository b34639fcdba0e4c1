/*
 * Pairs an id with a number, both plain ints that default to 0.
 */
package com.ralvovex.posboss.operation.model;

public class ExcuteSplit {

    public int id;
    public int number;
}
