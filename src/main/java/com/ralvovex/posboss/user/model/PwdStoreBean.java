/*
 * Store summary used both as the forgetPassword body and as the items of searchStoreByTelephone
 * pages.
 */
package com.ralvovex.posboss.user.model;

    public class PwdStoreBean {

        public String storeNo;
        public String storeName;
        public String storeLogo;
        public String telephone;
    }
