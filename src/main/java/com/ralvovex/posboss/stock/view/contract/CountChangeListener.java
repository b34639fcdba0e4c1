package com.ralvovex.posboss.stock.view.contract;

/**
 * Not derived from MvpView. A view gets onChanged only by implementing this directly.
 */
public interface CountChangeListener {

    public void onChanged();

}
