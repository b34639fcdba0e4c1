/*
 * Search keyword with a timestamp, compared by keyword only.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;

public class SearchHistory implements Serializable {
    private static final long serialVersionUID = 1L;
    public String keyword;
    public long time;

    @Override
    public boolean equals(Object o) {
        // The match ignores case and time. A null keyword equals nothing, not even the same
        // object.
        if (o != null && o instanceof SearchHistory) {
            SearchHistory sh = (SearchHistory) o;
            return keyword != null ? keyword.equalsIgnoreCase(sh.keyword) : false;
        }
        return false;
    }

    @Override
    public String toString() {
        return keyword;
    }
}
