/*
 * Serializable record of one advertisement entry, holding its type code, image URL and id, with a
 * toString that prints all three fields for logging.
 */
package com.ralvovex.posboss.sale.model;

import java.io.Serializable;

public class AdBean implements Serializable {

    public int adType;
    public String screenImgUrl;
    public int id;

    @Override
    public String toString() {
        return "AdBean{" +
                "adType=" + adType +
                ", screenImgUrl='" + screenImgUrl + '\'' +
                ", id=" + id +
                '}';
    }
}
