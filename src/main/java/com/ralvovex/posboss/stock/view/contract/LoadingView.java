package com.ralvovex.posboss.stock.view.contract;

/**
 * Not derived from MvpView. A view gets showLoading2 only by implementing this directly.
 */
public interface LoadingView {

    public void showLoading2();

}
