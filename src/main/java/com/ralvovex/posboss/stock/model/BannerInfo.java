/*
 * Serializable banner record: image, title, url or redirect target, position, type codes and a
 * display flag, with start and end dates held as longs.
 */
package com.ralvovex.posboss.stock.model;

import java.io.Serializable;

public class BannerInfo implements Serializable {

    public boolean display;
    public String advertiserId;
    public String createTime;
    public long endDate;
    public int id;
    public String imgUrl;
    public int position;
    public long startDate;
    public String title;
    public String updateTime;
    public String url;
    public String redirect;
    public int adType;
    public int bannerType;
}
