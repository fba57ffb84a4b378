/*
 * Turns JSON object text into plain Java maps and lists by walking the org.json tree recursively:
 * toMap handles objects, and toValue decides per value whether to recurse into an object or an
 * array or keep the value as it is.
 */
package com.seldalor.common_utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Text helpers.
 */
public class StringUtil {

    /**
     * JSON object text to a map (nested objects to maps, arrays to lists); empty for text that is
     * not a JSON object.
     */
    public static HashMap<String, Object> jsonStr2Map(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (Exception e) {
            HmLogUtils.e("jsonStr2Map: " + e);
            return new HashMap<>();
        }
    }

    private static HashMap<String, Object> toMap(JSONObject object) {
        HashMap<String, Object> map = new HashMap<>();
        // HashMap keeps no key order, so the map does not follow the order of the JSON text.
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // JSON null becomes Java null, so a key whose value is null is present in the map with
        // null as its value.
        return value == JSONObject.NULL ? null : value;
    }
}
