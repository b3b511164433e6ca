/*
 * Turns a string map into JSON text, and appends a map's entries to a URL as query parameters; the
 * two static helpers share no state.
 */
package com.cyveto.houyi.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UrlUtil {

    /**
     * Returns "" when the map is empty; otherwise JSONObject does the serialization.
     */
    public static String hashMapToJson(HashMap<String,String> map){
        String string = "";
        Map<String, String> map2 = Collections.synchronizedMap(map);

        if (map2 != null && map2.size() >0){

            JSONObject object = new JSONObject(map2);
            string = object.toString();
            // Hand-built fallback, used only if JSONObject yields empty text: {a=1, b=2} becomes
            // {"a":"1","b":"2"}, with keys and values copied between quotes as they are and a
            // comma after every entry except the last.
            if(TextUtils.isEmpty(string)){
                StringBuilder sb = new StringBuilder();
                int i = 0;
                sb.append("{");
                for (Map.Entry<String,String> entry : map.entrySet()){
                    sb.append("\"").append(entry.getKey()).append("\"");
                    sb.append(":");
                    sb.append("\"").append(entry.getValue()).append("\"");
                    if(i<map.size()-1)
                        sb.append(",");
                    i++;
                }
                sb.append("}");
                string = sb.toString();
            }
        }
        return string;
    }


    /**
     * 	创建带参数的URL
     * @param url 基础URL
     * @param params 参数
     * @return 带参数的URL
     */
    public static String buildUrl(String url, Map<String, String> params) {
        // Keeps any query already in url and adds each entry after it, in the map's iteration
        // order; Uri.Builder percent-encodes keys and values.
        Uri.Builder b = Uri.parse(url).buildUpon();
        Set<String> s = params.keySet();
        for (String key : s) {
            b.appendQueryParameter(key, params.get(key));
        }

        return b.build().toString();
    }

}
