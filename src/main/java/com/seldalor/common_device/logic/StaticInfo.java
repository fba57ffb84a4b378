/*
 * Gathers device facts for the request's device block: a root check, screen size, build fields,
 * hardware ids from HardwareWrapper, and a device UUID. The UUID is read from DeviceIdHelper's
 * cache, or is derived from the ids when the cache is empty.
 */
package com.seldalor.common_device.logic;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ralretec.union.common.common.HardwareWrapper;

import java.io.File;

/**
 * Device facts for the request's device block. The ids come from the hardware cache that
 * DeviceInfo fills at start.
 */
public class StaticInfo {

    /**
     * Paths where an su binary is looked for. If any one exists, the device counts as rooted.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    /**
     * 1 when an su binary is found, else 0.
     */
    public static int isRoot() {
        // Returns at the first path that exists, so later paths are not checked.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    public static Point getDisplay(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel size in the current orientation, so width and height swap when the screen rotates.
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The stored device id when there is one; otherwise one made from the device's ids.
     */
    public static String getDeviceUUID(Context context) {
        String cached = DeviceIdHelper.getCacheDeviceId(context);
        // A non-empty cached id always wins, so the result stays the same even if the hardware ids
        // later change.
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        // With no cached id, the UUID is derived from the Android id, SIM serial, IMEI and virtual
        // code.
        return DeviceIdHelper.getDeviceUUID(context, getAndroidId(context),
                HardwareWrapper.getInstance().getSimSerialNumber(context), getIMEI(context),
                DeviceIdHelper.getVirtualCode(context));
    }

    public static String getIMEI(Context context) {
        return HardwareWrapper.getInstance().getImei(context);
    }

    public static String getImei2(Context context) {
        return HardwareWrapper.getInstance().getImei2(context);
    }

    public static String getAndroidId(Context context) {
        return HardwareWrapper.getInstance().getAndroidId(context);
    }

    public static String getIMSI(Context context) {
        return HardwareWrapper.getInstance().getImsi(context);
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getCpuType() {
        // The first supported ABI is the preferred one. "" is returned when the list is null or
        // empty.
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
