/*
 * Home configuration item from getHomeConfigItems, with a title, a position and image payloads.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockHomeBean implements Serializable {

    public int id;
    public int position;
    public String title;
    public int configType;
    public List<PayloadsBean> payloads;

    public static class PayloadsBean implements Serializable {

        public String imgUrl;
        public String redirect;

    }

    /**
     * Returns the first payload, or a new empty one when the list is null or empty. A null list
     * becomes an empty list, so payloads is non-null afterwards.
     */
    public PayloadsBean getFirstIndex(){
        if(payloads == null ){
            payloads = new ArrayList<>();
        }else if(payloads.size() >0 ){
            return payloads.get(0);
        }
        return new PayloadsBean();
    }
}
