/*
 * Serializable holder of an image URL, a name and an integer id.
 */
package com.ralvovex.posboss.user.model;

import java.io.Serializable;

public class SellerInfo implements Serializable {

    public String imgUrl;
    public String name;
    public int id;

}
