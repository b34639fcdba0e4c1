/*
 * One desk and its QR code as served by the desk endpoints; Serializable, so DeskListActivity can
 * read it back from a result Intent with getSerializableExtra.
 */
package com.ralvovex.posboss.setting.desk;

import java.io.Serializable;

public class DeskInfo implements Serializable {
    public int version;
    public int tableId;
    public String tableNo;
    public String cardNo;
    public String createTime;
    public String updateTime;
    public int qrcodeType;
    public String storeNo;
    public String storeName;
    public String img;
    public String storeType;
    public int bindingStatus;
    public String bindingTime;
}
