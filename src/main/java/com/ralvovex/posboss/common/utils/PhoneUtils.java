/*
 * Validates phone numbers against one precompiled pattern. Null or empty input is rejected before
 * matching, and isValidPhone gives the same answer.
 */
package com.ralvovex.posboss.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验：11位，1开头，第二位3-9
 */
public class PhoneUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }
}
