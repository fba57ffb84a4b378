/*
 * Static readers of device identifiers. Each one wraps its platform call in safe(), which turns a
 * null result or any exception into "", whether the cause is a missing permission, an absent
 * service or an unsupported call. Callers never see null or an exception, and cannot tell an
 * unavailable value from an empty one.
 */
package com.ralretec.union.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/**
 * Raw device reads. Each gives "" when the value cannot be had (no permission, no SIM, ...).
 */
public class DeviceUtil {

    /**
     * The read may throw, so checked exceptions also reach safe's catch.
     */
    private interface Read {
        String read() throws Exception;
    }

    private static String safe(Read read) {
        try {
            String value = read.read();
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        // A null service makes the caller's read throw, and safe turns that into "".
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getAndroidId(Context context) {
        return safe(() -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getImsi(Context context) {
        return safe(() -> telephony(context).getSubscriberId());
    }

    /**
     * The first slot's IMEI (API 26+).
     */
    public static String getImei(Context context) {
        // Below API 26 the lambda returns "" without calling getImei; slot 0 is the first slot.
        return safe(() -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony(context).getImei(0) : "");
    }

    /**
     * The second slot's IMEI (API 26+).
     */
    public static String getImei2(Context context) {
        return safe(() -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony(context).getImei(1) : "");
    }

    /**
     * The device id through the call older systems offer.
     */
    public static String getOldIMEI(Context context) {
        return safe(() -> telephony(context).getDeviceId());
    }

    public static String getSimSerialNumber(Context context) {
        return safe(() -> telephony(context).getSimSerialNumber());
    }

    public static String getWifiName(Context context) {
        return safe(() -> {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // The SSID is returned in whatever form the platform gives it.
            return info == null ? "" : info.getSSID();
        });
    }

    public static String getUserAgent(Context context) {
        String userAgent = safe(() -> WebSettings.getDefaultUserAgent(context));
        // Falls back to the http.agent property only when the WebView user agent is empty or its
        // read failed.
        return userAgent.isEmpty() ? safe(() -> System.getProperty("http.agent")) : userAgent;
    }
}
