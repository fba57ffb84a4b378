/*
 * Singleton whose getters all read mContext, so onApplicationContext must run before any of them.
 * That call either rebuilds the hardware ids from DeviceCache or reads them through DeviceUtil and
 * HardwareWrapper and caches them. getExtraData then builds a flat map of screen size,
 * HardwareWrapper's ids, build model and package name. The app name, the version and the time zone
 * are read straight from the platform.
 */
package com.ralretec.union.common.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ralretec.union.common.device.DeviceCache;
import com.ralretec.union.common.utils.DeviceUtil;

import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The app and device facts of the union request envelope (its "game", "other" and "device"
 * blocks). Hardware ids come from the cache when there is one, else they are read once and cached.
 */
public class DeviceInfo {

    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static DeviceInfo sInstance;
    private Context mContext;

    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    public void onApplicationContext(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold an activity.
        mContext = context.getApplicationContext();
        JSONObject cache = DeviceCache.getCacheDeviceInfo(mContext);
        // A cache hit skips every telephony and settings read.
        if (cache != null) {
            DeviceCache.buildFromCache(mContext, cache);
        } else {
            HardwareWrapper hardware = HardwareWrapper.getInstance();
            hardware.put(HardwareWrapper.ANDROID_ID, DeviceUtil.getAndroidId(mContext));
            hardware.put(HardwareWrapper.IMEI_1, hardware.getImeiToCache(mContext));
            hardware.put(HardwareWrapper.IMEI_2, hardware.getImei2ToCache(mContext));
            hardware.put(HardwareWrapper.IMSI, hardware.getImsiToCache(mContext));
            hardware.put(HardwareWrapper.SIM_SERIAL_NUMBER, hardware.getSimSerialNumberToCache(mContext));
            hardware.put(HardwareWrapper.USER_AGENT, DeviceUtil.getUserAgent(mContext));
            // Whatever the reads produced goes to the cache, so a later call can take the cache
            // branch.
            DeviceCache.cacheDeviceInfo(mContext, hardware.getMap());
        }
    }

    public String getAppName() {
        try {
            PackageManager pm = mContext.getPackageManager();
            // null when anything fails, where the version getters give "" or 0.
            return pm.getApplicationLabel(mContext.getApplicationInfo()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    /** For example "GMT+08:00". */
    public String getCurrentTimeZone() {
        // false asks for the standard-time name even during daylight saving, so the value does not
        // change with the season.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public HashMap<String, Object> getExtraData() {
        HardwareWrapper hardware = HardwareWrapper.getInstance();
        HashMap<String, Object> data = new HashMap<>();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Pixel sizes in the current orientation, made strings by concatenation: 2400 becomes
        // "2400".
        data.put("screen_height", "" + metrics.heightPixels);
        data.put("screen_width", "" + metrics.widthPixels);
        data.put("device_id", hardware.getDeviceUuid(mContext));
        data.put("android_id", hardware.getAndroidId(mContext));
        data.put("android_imei", hardware.getImei(mContext));
        data.put("android_imei2", hardware.getImei2(mContext));
        data.put("imsi", hardware.getImsi(mContext));
        data.put("sim_serial_number", hardware.getSimSerialNumber(mContext));
        data.put("user_agent", hardware.getUserAgent(mContext));
        data.put("model", "" + Build.MODEL);
        data.put("brand", "" + Build.BRAND);
        // The API level, e.g. "30", not the release name.
        data.put("os_ver", "" + Build.VERSION.SDK_INT);
        data.put("os_type", "android");
        data.put("package_name", mContext.getPackageName());
        return data;
    }

    private PackageInfo packageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
