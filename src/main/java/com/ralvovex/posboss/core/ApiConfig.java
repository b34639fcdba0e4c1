/*
 * Static configuration: base URLs for two backend services and a key that depends on the current
 * store.
 */
package com.ralvovex.posboss.core;

import com.ralvovex.posboss.user.UserSession;

public class ApiConfig {

    public static class ApiUrls {

        public static String hybapiUrl = "https://api.shop.example";
        public static String weixinPosUrl = "https://wechat.shop.example";
    }

    public static class StoreGuide{
        /**
         * As a static final field this is computed once, when StoreGuide is first loaded, from the
         * store number at that moment. A later change of store does not update it.
         */
        public static final String storeGuideKey = "store_guide_" + UserSession.getInstance().getStoreNo();
    }
}
