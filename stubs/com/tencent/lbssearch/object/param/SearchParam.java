// Stand-in for the Tencent LBS place search request (com.tencent.lbssearch.object.param.SearchParam).
package com.tencent.lbssearch.object.param;

public class SearchParam {
    public String keyword;
    public Region boundary;
    public int pageIndex;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    public SearchParam page_index(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    /** The search area: a city or region name, optionally widened when it has no results. */
    public static class Region {
        public String poi;
        public boolean autoExtend;

        public Region poi(String poi) {
            this.poi = poi;
            return this;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }
    }
}
