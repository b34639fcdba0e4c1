/*
 * Defines the three lifecycle calls a view makes on its presenter: attach, detach and resume.
 */
package com.ralvovex.posboss.common.mvp;

public interface MvpPresenter<T> {
    void attachView(T view);

    void detachView();

    /**
     * 当Activity onResume的时候会调用的方法
     */
    void onResume();

}
