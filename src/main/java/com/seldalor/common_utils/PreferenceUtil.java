/*
 * Reads and writes booleans, strings and ints in the shared preferences file. Each getter has a
 * default: false, "" or 0.
 */
package com.seldalor.common_utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences. It shares one file with com.ralretec.union.common.utils.PreferenceUtil:
 * the splash writes the agreement keys there and the modules read them here.
 */
public class PreferenceUtil {
    /**
     * Must match the name in the union layer's PreferenceUtil, or this class stops seeing the
     * agreement keys written there.
     */
    private static final String PREFERENCES_NAME = "dlhm_sdk_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Reading a key stored as another type, such as a string, makes SharedPreferences throw
        // ClassCastException.
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply returns before the write reaches disk, but later reads in this process already see
        // the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key gives "" (callers call contains on the result).
     */
    public static String getString(Context context, String key) {
        // Unlike the union layer, this class has no overload with a custom default; a missing key
        // always gives "".
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key gives 0, so a stored 0 cannot be told apart from a missing key.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
