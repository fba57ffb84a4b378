/*
 * Builds key-ordered copies of request parameter maps.
 */
package com.ralretec.union.common.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Map helpers.
 */
public class MapUtil {

    /**
     * A copy ordered by key (as the request sign needs).
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        // TreeMap orders String keys naturally, so keys "b","a" iterate as "a","b"; the caller's
        // map is not changed.
        return new TreeMap<>(map);
    }
}
