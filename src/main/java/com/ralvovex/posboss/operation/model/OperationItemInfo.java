/*
 * A name paired with an int icon value.
 */
package com.ralvovex.posboss.operation.model;

public class OperationItemInfo {
    public String name;
    public int icon;
}
