package com.ralvovex.posboss.common.view.adapter;

/**
 * 带头部的列表: 头部由 HeaderProvider 提供, 交给 BaseRecyclerAdapter.setHeader
 */
public interface HeaderRecyclerAdapter {

    /** 同 {@link FooterProvider.HeaderProvider} */
    interface HeaderProvider extends FooterProvider.HeaderProvider {
    }
}
