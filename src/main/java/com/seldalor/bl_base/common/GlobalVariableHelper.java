/*
 * Tracks whether the app is being entered for the first time by combining a per-process static
 * flag with a stored preference. It also holds an application Context that setAppContext sets.
 */
package com.seldalor.bl_base.common;

import android.content.Context;

import com.seldalor.common_utils.PreferenceUtil;

/**
 * 全局变量
 */

public class GlobalVariableHelper
{
    /**
     * 本进程内是否仍为第一次进入
     */
    private static boolean sIsFirstIn = true;

    /**
     * 是否第一次进入,读取后即标记为已进入
     */
    public static boolean isFirstIn(Context context) {
        // Once a stored true has been consumed in this process, later calls return false without
        // reading preferences again.
        if (sIsFirstIn == false) {
            return false;
        }
        // 取得第一次登录标志,默认为true
        boolean isFirstIn = PreferenceUtil.getBoolean(context, "isFirstIn", true);
        // Only a stored true is cleared, so the first call ever returns true and every later one
        // returns false; if the stored value is already false, preferences are read on each call.
        if (isFirstIn) {
            sIsFirstIn = false;
            PreferenceUtil.putBoolean(context, "isFirstIn", false);
        }
        return isFirstIn;
    }

    public static Context mAppContext;

    public static void setAppContext(Context context) {
        mAppContext = context;
    }
}
