/*
 * Keeps the logged-in store's session as a lazily created singleton and mirrors each value into
 * PreferenceHelper so it survives a restart. saveLoginInfo writes memory and preferences together,
 * and the getters fall back to preferences whenever the cached value is empty or -1. logout reuses
 * saveLoginInfo with blanks, so every later read sees the cleared state. Last-login details and
 * the stock type live only in preferences.
 */
package com.ralvovex.posboss.user;

import android.text.TextUtils;

import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.orhanobut.logger.Logger;

/**
 * 登录信息的会话管理
 */

public class UserSession {

    private static UserSession instance;
    /**
     * -1 means "not loaded yet" and tells loadStoreCategory to read from preferences.
     */
    private int storeCategory = -1;
    private String token = "";
    private String storeNo = "";
    private String password;

    /**
     * Synchronized so two threads making the first call cannot each build their own instance.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * applyTime and idcardVerify are written only to preferences, and isIdcardVerify reads them
     * back from there.
     */
    public void saveLoginInfo(int storeCategory, String token, String storeNo, String password, String applyTime, boolean idcardVerify) {
        this.password = password;
        this.storeCategory = storeCategory;
        this.token = token;
        this.storeNo = storeNo;
        PreferenceHelper.getInstance().putInt("storeCategory", storeCategory);
        PreferenceHelper.getInstance().putString("password", password);
        PreferenceHelper.getInstance().putString("token", token);
        PreferenceHelper.getInstance().putString("storeNo", storeNo);
        PreferenceHelper.getInstance().putString("applyTime", applyTime);
        PreferenceHelper.getInstance().putBoolean("idcardVerify", idcardVerify);
        Logger.d("存入storeCategory = " + storeCategory + "存入storeNo = " + storeNo);

    }

    public void updateToken(String token) {
        this.token = token;
        PreferenceHelper.getInstance().putString("token", token);
    }

    /**
     * After this, storeCategory is -1 and token is empty in both places, so isLoggedIn returns
     * false and the category checks reread preferences on each call.
     */
    public void logout() {
        saveLoginInfo(-1, "", "", "", "", false);
        Logger.d("清理user，退出登录");
    }

    // 缓存为空时从本地存储读取店铺类别
    private int loadStoreCategory() {
        // While the cached value stays -1, for example after logout, every call reads preferences
        // again.
        if (storeCategory == -1) {
            storeCategory = PreferenceHelper.getInstance().getInt("storeCategory");
        }
        return storeCategory;

    }

    public String getToken() {
        // An empty cached token triggers a preference read, which is how a restarted process
        // recovers the session.
        if (TextUtils.isEmpty(token)) {
            token = PreferenceHelper.getInstance().getString("token");
        }
        return token;
    }

    public String getStoreNo() {
        if (TextUtils.isEmpty(storeNo)) {
            storeNo = PreferenceHelper.getInstance().getString("storeNo");
        }
        return storeNo;
    }
    public String getPassword() {
        if (TextUtils.isEmpty(password)) {
            password = PreferenceHelper.getInstance().getString("password");
        }
        return password;
    }

    public boolean isIdcardVerify() {
        return PreferenceHelper.getInstance().getBoolean("idcardVerify");
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }


    public boolean isNotCategoryOne() {
        return loadStoreCategory() != 1;
    }

    public boolean isCategoryZero(){
        return loadStoreCategory()==0;
    }

    public boolean isCategoryOne(){
        return loadStoreCategory()==1;
    }


    /**
     * Example: a stored category of 3 makes both this and isCategoryThree true, and
     * isNotCategoryOne true as well.
     */
    public boolean isCategoryTwoOrThree() {
        return loadStoreCategory() == 2 || loadStoreCategory() == 3;
    }

    public boolean isCategoryThree(){
        return loadStoreCategory()==3;
    }

    // 保存最后一次登录的信息
    public void saveLastLogin(String storeNo, String telephone) {
        PreferenceHelper.getInstance().putString("lastStoreNo", storeNo);
        PreferenceHelper.getInstance().putString("lastTelephone", telephone);
    }

    public void setStoreStockType(int storeStockType) {
        PreferenceHelper.getInstance().putInt("storeStockType", storeStockType);


    }

    public int getStoreStockType() {
        Logger.d("getStoreStockType:" + PreferenceHelper.getInstance().getInt("storeStockType"), "");
        return PreferenceHelper.getInstance().getInt("storeStockType");
    }

    public String getLastStoreNo() {
        return PreferenceHelper.getInstance().getString("lastStoreNo");
    }

    public String getLastTelephone() {
        return PreferenceHelper.getInstance().getString("lastTelephone");
    }

    /**
     * Example: token "abc" and storeNo "S1" give "?token=abc&storeNo=S1".
     */
    public String getQueryParams() {
        return "?token=" + getToken() + "&storeNo=" + getStoreNo();
    }

    /**
     * Returns only the parameter string, not the url; "list?page=1" yields
     * "&token=...&storeNo=...", while "list" yields the "?" form.
     */
    public String appendQueryParams(String url) {
        return url.contains("?")
                ? "&token=" + getToken() + "&storeNo=" + getStoreNo()
                : "?token=" + getToken() + "&storeNo=" + getStoreNo();
    }
}
