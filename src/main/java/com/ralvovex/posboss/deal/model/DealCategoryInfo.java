package com.ralvovex.posboss.deal.model;

import com.ralvovex.posboss.common.view.tree.BaseTreeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类。Serializable, because it travels in intents ("category_info", "deal_category_info",
 * "deal_category_info_list", "content"). parent <= 0 means a top-level category.
 */
public class DealCategoryInfo implements Serializable, BaseTreeAdapter.CategoryItem {

    public int id;
    public String name;
    //上级分类
    public int parent;
    public String parentName;
    //标准分类，不能编辑
    public boolean is_standard;
    public boolean isSelect;
    //子分类
    public List<DealCategoryInfo> children = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentName() {
        return parentName;
    }

    /**
     * Never null: callers add to it and read its size without checks.
     */
    public List<DealCategoryInfo> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    public int getChildCount() {
        return children == null ? 0 : children.size();
    }
}
