/*
 * Request body that carries one integer delivery type code.
 */
package com.ralvovex.posboss.setting.exchange.model;

public class DeliverType {
    public int deliverType;

    public DeliverType(int deliverType) {
        this.deliverType = deliverType;
    }
}
