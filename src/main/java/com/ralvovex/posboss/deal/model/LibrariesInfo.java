/*
 * Holds the getLibraries response. Paging fields sit beside a data list whose DataBean entries
 * describe each library, with its industry, store category, SKU count and a default flag.
 */
package com.ralvovex.posboss.deal.model;

import java.io.Serializable;
import java.util.List;

public class LibrariesInfo implements Serializable {

    public int currPage;
    public int count;
    public int total;
    public int totalPage;
    public boolean hasNext;
    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public int id;
        public String name;
        public int industry_id;
        public String industry_name;
        public int store_category;
        public String store_category_desc;
        public int sku_count;
        public int status;
        public boolean is_default;
        public String create_time;
        public String update_time;
    }
}
