/*
 * Popular search keyword with its id and its search count as text.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;

public class HotWordInfo implements Serializable {

    public int id;
    public String keyword;
    public String searchTimes;
}
