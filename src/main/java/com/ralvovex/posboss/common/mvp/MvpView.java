/*
 * Lists the four display states that a view must be able to switch between.
 */
package com.ralvovex.posboss.common.mvp;

public interface MvpView  {
    void showContent();

    void showLoading();

    void showEmpty();

    void showError();
}
