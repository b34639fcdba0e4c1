/*
 * One row of getPartnerList's paged result; Serializable, so it can be put into an Intent extra.
 */
package com.ralvovex.posboss.setting.contacts.model;

import java.io.Serializable;

public class MyPartnerBean implements Serializable {
    public int storeId;
    public String storeName;
    public int storeCategory;
    public String storeLogo;
    public int authorityType;
    public String storekeeper;
}
