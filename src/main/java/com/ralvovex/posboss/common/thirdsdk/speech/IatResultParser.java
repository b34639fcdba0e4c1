/*
 * Joins the text of one dictation result by taking, for each entry in the "ws" array, the "w" of
 * the first candidate in its "cw" array. For example, ws of [{cw:[{w:"你"}]},{cw:[{w:"好"}]}] gives
 * "你好". On any parse error it returns whatever was joined before the failure, or "" if nothing
 * was.
 */
package com.ralvovex.posboss.common.thirdsdk.speech;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IatResultParser{

    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                //默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
