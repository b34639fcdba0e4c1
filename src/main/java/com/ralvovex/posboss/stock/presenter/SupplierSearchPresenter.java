/*
 * Follows the same history flow as the general search presenter but stores through
 * SupplierSearchHistoryCache, and loadHotWords does nothing, so no hot words are requested.
 */
package com.ralvovex.posboss.stock.presenter;

import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.stock.cache.SupplierSearchHistoryCache;
import com.ralvovex.posboss.stock.model.SearchHistory;
import com.ralvovex.posboss.stock.view.contract.SearchContractView;

import java.util.ArrayList;
import java.util.List;

public class SupplierSearchPresenter extends BasePresenter<SearchContractView> implements SearchPresenterContract {

    private List<SearchHistory> history;

    @Override
    public void saveKeyword(String q) {
        // Without a prior loadHistory, the save replaces the stored supplier history with just
        // this keyword.
        if (history == null) {
            history = new ArrayList<>();
        }
        SearchHistory see = new SearchHistory();
        see.time = System.currentTimeMillis();
        see.keyword = q;
        // A matching entry is removed before the new one goes to the front, and the check below
        // drops index 20, so a list at 21 entries stays at 21.
        if (history.contains(see)) {
            history.remove(see);
        }
        if (history.size() > 20) {
            history.remove(20);
        }
        history.add(0, see);
        SupplierSearchHistoryCache.getInstance().saveHistory(history);
    }

    @Override
    public void loadHotWords() {
    }

    @Override
    public void loadHistory() {
        history = SupplierSearchHistoryCache.getInstance().getHistory();
        if (history != null) {
            getView().showHistory(history);
        }
    }

    @Override
    public void clearHistory() {
        // Both the field and the cache are cleared, so the next saveKeyword starts a fresh list.
        history = null;
        SupplierSearchHistoryCache.getInstance().clearHistory();
        getView().hideHistory();
    }

}
