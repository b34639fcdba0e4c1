/*
 * Serializable payment type entry: an integer code and the name that PaymentTypeAdapter shows on
 * each row.
 */
package com.ralvovex.posboss.sale.model;

import java.io.Serializable;

public class PaymentTypeBean implements Serializable {
    public int type;
    public String name;
}
