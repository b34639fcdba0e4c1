/*
 * Group node of the category tree; its children are untyped, so callers cast them.
 */
package com.ralvovex.posboss.common.view.category.base;

import java.util.List;

/**
 * 分类树的一个分组，子项为其下级分类
 */
public interface CategoryItem {
    int getChildCount();

    List<?> getChildren();
}
