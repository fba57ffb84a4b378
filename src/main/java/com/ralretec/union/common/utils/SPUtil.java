/*
 * Reads and writes strings for the network layer by passing every call to PreferenceUtil, so its
 * values land in the same preferences file.
 */
package com.ralretec.union.common.utils;

import android.content.Context;

/**
 * Preferences of the union network layer (e.g. the backup domain list), kept in the same file as
 * PreferenceUtil.
 */
public class SPUtil {

    public static String getString(Context context, String key) {
        return PreferenceUtil.getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceUtil.putString(context, key, value);
    }
}
