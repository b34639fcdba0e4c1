/*
 * Operations the deal screen calls on its presenter: load or reload totals, refresh rows from the
 * server, and submit the order.
 */
package com.ralvovex.posboss.stock.presenter;

import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.stock.view.contract.StockDealView;

public interface DealPresenterContract extends MvpPresenter<StockDealView> {
    void loadDeals(int id, String totalText);

    void submitOrder(int id);

    void loadGoodsInfo(int supplierId, String totalText);

    void reload(int id);
}
