/*
 * Serializable payment record: pay type code, paid and gift amounts, order id and remark.
 */
package com.ralvovex.posboss.operation.model;

import java.io.Serializable;

public class CollectionInfo implements Serializable{

    public int payType;
    public String dealAmount;
    public String giftAmount;
    public String orderId;
    public String remark;

}
