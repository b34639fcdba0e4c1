/*
 * Small list helpers that treat null and empty lists alike.
 */
package com.ralvovex.posboss.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Example: ["a","b","c"] with "," gives "a,b,c"; a null or empty list gives "".
     */
    public static String join(List<String> list, String delimiter) {
        String str = "";
        if (!isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                str += list.get(i) + (i == list.size() - 1 ? "" : delimiter);
            }
        }
        return str;
    }

    public static List<String > split(String str, String delimiter) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)){
            // String.split treats the delimiter as a regex and drops trailing empty strings, so
            // "a,b,," with "," yields [a, b].
            String[] strs = str.split(delimiter);
            for (int i = 0; i < strs.length; i++) {
                list.add(strs[i]);
            }
        }
        return list;
    }

}
