/*
 * Login response data, holding the token, store and verification values that UserSession stores.
 */
package com.ralvovex.posboss.user.model;

public class User {
    public String token;
    public String storeNo;
    public String storeName;
    public int storeCategory;

    // 是否已通过实名认证
    public boolean idcardVerify;
    //申请时间
    public String applyTime;

}
