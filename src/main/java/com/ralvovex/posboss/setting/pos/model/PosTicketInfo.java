/*
 * Receipt-printer settings, fetched from pos/select and posted whole to pos/setdocket.
 */
package com.ralvovex.posboss.setting.pos.model;

import java.io.Serializable;

public class PosTicketInfo implements Serializable {
    public boolean advertising;
    public int endnotePrintPosition;//结尾语打印位置(1打印在开头,2打印在结尾)
    /**
     * Starts as the empty string, so an instance made with new has a non-null endnote.
     */
    public String endnote="";//结尾语
    public int id;
    public boolean memberInfo; //会员信息信息
    public boolean orderNo;
    public boolean orderTime;
    public boolean payDetails;
    public boolean promotionDetails;
    public boolean storeMember;//营业执照编号
    public String storeName;//店名
    public boolean storeQrcode;//公众号信息
    public String templateUrl;

}
