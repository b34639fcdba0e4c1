/*
 * Supplies a header or footer row to BaseRecyclerAdapter as one layout resource plus the code that
 * fills it. Every method has a default, 0 for layouts and a no-op for binding, so an
 * implementation overrides just the ones it uses.
 */
package com.ralvovex.posboss.common.view.adapter;

import com.ralvovex.posboss.common.view.holder.ViewHolder;

/**
 * 列表的头部/尾部: 给出布局并绑定视图, 交给 BaseRecyclerAdapter.setHeader / setFooter.
 * 布局和绑定方法各有几个名字, 实现其中一个即可(布局取第一个非0的, 绑定方法都会被调用).
 */
public interface FooterProvider {

    interface HeaderProvider {

        /**
         * A provider that leaves every layout getter at 0 is treated by the adapter as no header
         * or footer at all.
         */
        default int getLayoutId() {
            return 0;
        }

        default int getLayoutResId() {
            return 0;
        }

        default int getHeaderLayout() {
            return 0;
        }

        default int getHeaderLayoutId() {
            return 0;
        }

        default void bindView(ViewHolder holder) {
        }

        default void onBindHeader(ViewHolder holder) {
        }

        default void bindHeader(ViewHolder holder) {
        }

        default void bind(ViewHolder holder) {
        }

        default void onBind(ViewHolder holder) {
        }

        default void bindHeaderViews(ViewHolder holder) {
        }
    }
}
