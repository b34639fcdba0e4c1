/*
 * Shop category entry returned by getDealerCategories, with id and name, plus an isSelect flag for
 * each item.
 */
package com.ralvovex.posboss.setting.other.model;

import java.io.Serializable;

public class DealerCategory implements Serializable {
    /**
     * id : 店铺分类id
     */
    public int id;
    /**
     * name : 店铺分类名称
     */
    public String name;

    public boolean isSelect;
}
