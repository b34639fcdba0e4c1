/*
 * List fragment that adds a two-layout setter and loads the first page itself once its view
 * exists.
 */
package com.ralvovex.posboss.common.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 列表Fragment(同 {@link com.ralvovex.posboss.common.fragment.BaseListFragment}), 视图创建后自行加载第一页
 */
public abstract class BaseListFragment<T> extends com.ralvovex.posboss.common.fragment.BaseListFragment<T>
        implements ListInterface<T> {

    /**
     * @param baseLayoutId 外层布局(须包含sl_base)
     * @param listLayoutId 列表布局(须包含ptrHTFrameLayout和recyclerView)
     */
    public void setLayoutIds(@LayoutRes int baseLayoutId, @LayoutRes int listLayoutId) {
        setBaseAndContentLayout(baseLayoutId, listLayoutId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent has set up the list in onCreateView, so the adapter and refresh
        // view exist. It repeats each time the view is recreated, and getData drops the call if a
        // page is already loading.
        refreshList();
    }
}
