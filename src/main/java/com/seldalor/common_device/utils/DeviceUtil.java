/*
 * Reads the Android id and a user agent, returning "" instead of null.
 */
package com.seldalor.common_device.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

/**
 * Raw device reads.
 */
public class DeviceUtil {

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, which is turned into "".
        return androidId == null ? "" : androidId;
    }

    /**
     * The web view's user agent, or the system's when no web view is at hand.
     */
    public static String getUserAgent(Context context) {
        String userAgent = null;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(userAgent)) {
            // The system property is used when the web view gave null or "". If it is also null,
            // "" is returned.
            userAgent = System.getProperty("http.agent");
        }
        return userAgent == null ? "" : userAgent;
    }
}
