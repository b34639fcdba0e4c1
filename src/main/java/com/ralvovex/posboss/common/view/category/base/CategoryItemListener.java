package com.ralvovex.posboss.common.view.category.base;

/**
 * 分类树的点击与选择监听
 */
public interface CategoryItemListener {
    /**
     * A group row was tapped.
     */
    void onLeftClick(CategoryItem item);

    /**
     * A child row under father was tapped.
     */
    void onChildClick(CategoryItem father, Object child);

    /**
     * 是否允许点击多选按钮
     */
    boolean onCheckChange(CategoryItem father, boolean isChecked);

    /**
     * 是否允许某项多选
     */
    boolean onCheckItem(CategoryItem item);
}
