/*
 * Sends every message to logcat under the tag "HmSdk", at debug, info, warn or error level.
 */
package com.seldalor.common_utils;

import android.util.Log;

/**
 * Log wrapper of the SDK modules: every message goes to logcat under one tag.
 */
public class HmLogUtils {
    private static final String TAG = "HmSdk";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * A message in two parts, e.g. a caption and the JSON it describes.
     */
    public static void i(String msg, String extra) {
        // String concatenation also prints a null part as "null", so this method needs no valueOf.
        Log.i(TAG, msg + extra);
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
