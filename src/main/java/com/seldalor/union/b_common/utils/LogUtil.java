/*
 * Forwards messages to android.util.Log under one fixed tag; String.valueOf turns a null message
 * into the text "null".
 */
package com.seldalor.union.b_common.utils;

import android.util.Log;

/**
 * Log wrapper of the union layer.
 */
public class LogUtil {
    private static final String TAG = "DL_UNION";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
