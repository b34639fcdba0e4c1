/*
 * Carries a list of items with paging counters as public fields; nothing here keeps the counters
 * consistent with each other or with data.
 */
package com.ralvovex.posboss.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义的分页实体类
 */
public class BasePage<T> implements Serializable {

    public int count;
    public boolean hasNext;
    public int currPage;
    public int total;
    public List<T> data;
    public int totalpage;
}
