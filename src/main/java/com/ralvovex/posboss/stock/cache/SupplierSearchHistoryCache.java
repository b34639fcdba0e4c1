/*
 * Keeps supplier-scoped search history apart from the general history by using its own
 * "supplier_search_history" store and key, with the same whole-list JSON save, read and clear
 * cycle.
 */
package com.ralvovex.posboss.stock.cache;

import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.stock.model.SearchHistory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商内搜索
 */

public class SupplierSearchHistoryCache extends PreferenceHelper {

    public static class Holder {
        public static SupplierSearchHistoryCache instance = new SupplierSearchHistoryCache();
    }

    public static SupplierSearchHistoryCache getInstance() {
        return Holder.instance;
    }

    public SupplierSearchHistoryCache() {
        super("supplier_search_history");
    }

    /**
     * With nothing stored, this returns a new empty list, so on that path callers can add to the
     * result without a null check.
     */
    public List<SearchHistory> getHistory() {
        String json = getString("supplier_key_history");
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
        putString("supplier_key_history", json);
    }

    public void clearHistory() {
        // Only the key is removed, so the next getHistory returns an empty list.
        remove("supplier_key_history");
    }

}
