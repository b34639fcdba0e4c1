/*
 * Adds supplier detail and category loading to the deal presenter contract.
 */
package com.ralvovex.posboss.stock.presenter;

public interface ProviderPresenterContract extends DealPresenterContract {

    void loadProviderCategories(int id);

    void loadProvider(int id);

}
