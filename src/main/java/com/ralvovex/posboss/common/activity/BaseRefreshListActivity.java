/*
 * Extends the paged list base with a second request for extra data of type M, started by
 * refreshExtra and delivered to onExtraDataLoaded. It shares the isLoading flag with page loads,
 * so neither kind of request starts while the flag is set.
 */
package com.ralvovex.posboss.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;

import rx.Observable;

/**
 * 封装上下拉刷新的基类(内部包含刷新控件)
 */
@Deprecated
public abstract class BaseRefreshListActivity<T, M> extends BaseListActivity<T> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void refreshExtra() {
        // Sets isLoading before subscribing and clears it on completion or error.
        if (!isLoading) {
            isLoading = true;
            setObservable(createExtraObservable(), new ResultSubscriber<BaseResult<M>>(getStatusView(), 0) {

                @Override
                public void handleSuccess(BaseResult<M> result) {
                    // The result reaches onExtraDataLoaded only when the adapter exists and the
                    // data is non-null; unlike getData's subscriber, this override does not call
                    // the superclass handleSuccess.
                    if (adapter != null && result.data != null) {

                        onExtraDataLoaded(result);

                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    isLoading = false;
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isLoading = false;
                }

            });
        }
    }

    /**
     * 当额外数据加载时会回调此方法
     */
    public void onExtraDataLoaded(BaseResult<M> result) {
    }

    /**
     * 创建额外数据的Observable
     */
    public abstract Observable<BaseResult<M>> createExtraObservable();



}
