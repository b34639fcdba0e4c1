/*
 * Manages general search history and hot words for the search view. loadHistory reads the cached
 * list into the history field, saveKeyword puts a new entry at the front of that field and writes
 * the whole list back, and clearHistory empties both the field and the cache. Hot words come from
 * the stock API and are shown only when the list is non-empty.
 */
package com.ralvovex.posboss.stock.presenter;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.cache.SearchHistoryCache;
import com.ralvovex.posboss.stock.model.HotWordInfo;
import com.ralvovex.posboss.stock.model.SearchHistory;
import com.ralvovex.posboss.stock.view.contract.SearchContractView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchContractView> implements SearchPresenterContract {

    /**
     * In-memory copy of the cached history; it is null until loadHistory or saveKeyword runs, and
     * null again after clearHistory.
     */
    private List<SearchHistory> history;

    @Override
    public void saveKeyword(String q) {
        // If loadHistory has not run, the list starts empty and the save below replaces the cached
        // history with this one entry.
        if (history == null) {
            history = new ArrayList<>();
        }
        SearchHistory see = new SearchHistory();
        see.time = System.currentTimeMillis();
        see.keyword = q;
        // An entry that SearchHistory.equals matches is taken out so it is not listed twice.
        if (history.contains(see)) {
            history.remove(see);
        }
        // With 21 entries, index 20 is dropped before the add, so the list stays at 21; with 20 or
        // fewer it grows by one.
        if (history.size() > 20) {
            history.remove(20);
        }
        history.add(0, see);
        SearchHistoryCache.getInstance().saveHistory(history);
    }

    @Override
    public void loadHotWords() {
        subscribe(getService(StockApi.class).getPopularSearchWords(), new WeakApiCallback<BaseResult<List<HotWordInfo>>>() {
            @Override
            public void onSuccess(BaseResult<List<HotWordInfo>> result) {
                super.onSuccess(result);
                if (result.data != null && result.data.size() > 0) {
                    SearchPresenter.this.getView().showHotWords(result.data);
                }
            }
        });
    }

    @Override
    public void loadHistory() {
        history = SearchHistoryCache.getInstance().getHistory();
        if (history != null) {
            getView().showHistory(history);
        }
    }

    @Override
    public void clearHistory() {
        history = null;
        SearchHistoryCache.getInstance().clearHistory();
        getView().hideHistory();
    }

}
