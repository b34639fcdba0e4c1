package com.ralvovex.posboss.common.interfaces;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;

import rx.Observable;

/**
 * 分页列表: 提供列表的适配器和某一页数据的请求
 * @param <T> 数据类型
 */
public interface ListInterface<T> {

    /** 创建列表适配器 */
    BaseRecyclerAdapter createAdapter();

    /** 创建某一页数据的请求 */
    Observable<BaseResult<T>> createObservable(int page);
}
