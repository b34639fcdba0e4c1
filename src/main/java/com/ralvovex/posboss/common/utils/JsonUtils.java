/*
 * Serializes any object to JSON with a new Gson instance, logging and returning null if
 * serialization throws.
 */
package com.ralvovex.posboss.common.utils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

public class JsonUtils {

    public static String toJson(Object src){
        String json = null;
        try {
            Gson gson = new Gson();
            json = gson.toJson(src);
        } catch (Exception e) {
            Logger.e("Error:"+src, e);
        }
        return json;
    }

}
