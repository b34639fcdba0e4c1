/*
 * Operations a search screen calls on its presenter: hot words, saving a keyword, and loading or
 * clearing stored history.
 */
package com.ralvovex.posboss.stock.presenter;

import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.stock.view.contract.SearchContractView;

public interface SearchPresenterContract extends MvpPresenter<SearchContractView> {

    void loadHotWords();

    void saveKeyword(String q);

    void loadHistory();

    void clearHistory();

}
