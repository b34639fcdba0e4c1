// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (RecyclerView adapter helper
// library, not served): a row that says which item type, and so which layout, it is.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
