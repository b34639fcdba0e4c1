/*
 * Serializable supplier entry: id as a long, contact name, store name and telephone.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;

public class MySupplier implements Serializable{

    public long supplierId;
    public String contactName;
    public String storeName;
    public String contactTel;
}
