/*
 * Adds single-goods and paged goods loading to the deal presenter contract.
 */
package com.ralvovex.posboss.stock.presenter;

public interface GoodsPresenterContract extends DealPresenterContract {

    void loadGoodsPage(int p, int count);

    void loadGoodsById(int id);

}
