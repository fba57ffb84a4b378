package com.seldalor.bl_base.utils;

import android.content.Context;
import android.os.Build;

/**
 * True only when the app targets API 30 (R) or higher and the device also runs API 30 or higher.
 */
public class SdkVerUtils {
    public static boolean needProcessTarget30(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
