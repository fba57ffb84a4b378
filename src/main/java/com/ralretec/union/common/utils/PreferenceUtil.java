/*
 * Reads and writes strings and booleans in one private preferences file. Every call opens the file
 * through sp, so callers need no setup or call order.
 */
package com.ralretec.union.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The union layer's preferences. Same file as com.seldalor.common_utils.PreferenceUtil: keys the
 * splash writes here (agreement, agreement URLs) are read by the SDK modules there.
 */
public class PreferenceUtil {
    /**
     * Both PreferenceUtil classes use this file name. Changing it in only one of them would split
     * the keys they share.
     */
    private static final String PREFERENCES_NAME = "dlhm_sdk_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply queues the write and returns at once without a result, so a failed write is never
        // reported here.
        sp(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives "".
     */
    public static String getString(Context context, String key) {
        // Callers can test the result with equals or contains without a null check.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }
}
