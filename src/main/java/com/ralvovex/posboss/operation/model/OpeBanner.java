/*
 * One banner: image address, target address and an int position.
 */
package com.ralvovex.posboss.operation.model;

public class OpeBanner {

    public int id;
    public String imgUrl;
    public int position;
    public String url;
}
