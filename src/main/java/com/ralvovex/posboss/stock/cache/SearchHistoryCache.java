/*
 * Persists the search-history list as one Gson JSON string under a single key in the
 * "search_history" preference store, so reads, writes and clears all go through that key and each
 * save replaces the whole list.
 */
package com.ralvovex.posboss.stock.cache;

import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.stock.model.SearchHistory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryCache extends PreferenceHelper {

    /**
     * The instance is built when Holder is first initialised, which is on the first getInstance
     * call or on direct access to Holder.instance.
     */
    public static class Holder {
        public static SearchHistoryCache instance = new SearchHistoryCache();
    }

    public static SearchHistoryCache getInstance() {
        return Holder.instance;
    }

    public SearchHistoryCache() {
        super("search_history");
    }

    public List<SearchHistory> getHistory() {
        String json = getString("key_history");
        List<SearchHistory> list;
        if (json == null) {
            list = new ArrayList<>();
        } else {
            list = new Gson().fromJson(json, new TypeToken<List<SearchHistory>>() {
            }.getType());
        }
        return list;
    }

    public void saveHistory(List<SearchHistory> history) {
        String json = new Gson().toJson(history);
        putString("key_history", json);
    }

    public void clearHistory() {
        remove("key_history");
    }

}
