/*
 * Caches device identifiers in one per-process map whose keys are the integer constants rendered
 * as strings, and asks DeviceUtil only when an entry is absent. For IMSI, both IMEIs and the SIM
 * serial, an empty lookup is stored as the DEFAULT_VALUE_FIRST sentinel; public getters then
 * return "" without querying again, while the *ToCache methods always query and return the raw
 * value, sentinel included. getDeviceUuid derives a UUID from the hashes of the Android ID, IMEI
 * and SIM serial and persists the map through DeviceCache. Only map access is synchronized, so two
 * threads doing the same lazy lookup may both query the device.
 */
package com.ralretec.union.common.common;

import android.content.Context;
import android.text.TextUtils;

import com.ralretec.union.common.device.DeviceCache;
import com.ralretec.union.common.utils.DeviceUtil;
import com.seldalor.union.b_common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HardwareWrapper {

    /**
     * Map keys are String.valueOf of these numbers, so IMEI_1 is stored under "4".
     */
    public static final int ADDRESS_MAC = 0;
    public static final int ANDROID_ID = 1;
    public static final int DEVICE_UUID = 2;
    public static final int IMSI = 3;
    public static final int IMEI_1 = 4;
    public static final int IMEI_2 = 5;
    public static final int WIFI_NAME = 6;
    public static final int SIM_SERIAL_NUMBER = 7;
    public static final int USER_AGENT = 8;
    /**
     * A stored "0" counts as unset in the IMSI, IMEI and SIM getters, so it triggers a fresh
     * lookup instead of being returned.
     */
    public static final String DEFAULT_NO_CALL_API = "0";
    public static final String DEFAULT_DEVICE_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * Getters return "" when they see this value; only the *ToCache methods bypass it and query
     * again.
     */
    private static final String DEFAULT_VALUE_FIRST = "dlhm_0"; // 敏感权限调取一次，避免没有权限情况下多次调取
    private static final String DEFAULT_VALUE_FOR_WIFI_NAME = "<unknown ssid>";
    private Map<String, String> mMap;

    /**
     * Holder idiom: the JVM creates INSTANCE exactly once, on the first getInstance call, and
     * class initialization makes that creation thread-safe.
     */
    private static class HardwareWrapperHolder {
        private static final HardwareWrapper INSTANCE = new HardwareWrapper();
    }

    public static HardwareWrapper getInstance() {
        return HardwareWrapperHolder.INSTANCE;
    }

    public HardwareWrapper() {
        mMap = new HashMap<>();
    }

    public void put(int key, String value) {
        synchronized (this) {
            mMap.put(String.valueOf(key), value);
        }
    }

    public String get(int key) {
        synchronized (this) {
            return mMap.get(String.valueOf(key));
        }
    }

    /**
     * Returns the live map, not a copy, so later put calls show through it; the lock covers only
     * the read of the reference.
     */
    public Map getMap() {
        synchronized (this) {
            return mMap;
        }
    }

    /**
     * No sentinel is used here: if DeviceUtil returns empty, the empty value is stored, and the
     * next call queries again.
     */
    public String getAndroidId(Context context) {
        String androidId = get(ANDROID_ID);

        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtil.getAndroidId(context);
            put(ANDROID_ID, androidId);
        }

        return androidId;
    }

    public String getDeviceUuid(Context context) {
        final String deviceUuid = get(DEVICE_UUID);
        // Reuses a cached UUID unless it equals DEFAULT_DEVICE_ID, which counts as unset and is
        // regenerated.
        if (!TextUtils.isEmpty(deviceUuid) && !TextUtils.equals(deviceUuid, DEFAULT_DEVICE_ID)) {
            return deviceUuid;
        }

        String uuid = deviceUuid;
        if (TextUtils.isEmpty(uuid) || TextUtils.equals(uuid, DEFAULT_DEVICE_ID)) {
            String imeiString = getImei(context);
            String simSerialNumberString = getSimSerialNumber(context);
            // String.hashCode is deterministic, so the same IMEI, SIM serial and Android ID always
            // yield the same UUID.
            long imei = imeiString.hashCode();
            // The mask keeps the SIM hash in the low 32 bits without sign extension, while
            // shifting the IMEI hash left by 32 discards its sign bits. For example, both hashes
            // equal to -1 give 0xFFFFFFFF00000000 | 0x00000000FFFFFFFF, which is all ones.
            long simSerialNumber = simSerialNumberString.hashCode() & 0xffffffffL;
            // The most significant 64 bits are the Android ID hash, sign-extended from int.
            UUID deviceUuidObject = new UUID(getAndroidId(context).hashCode(), (imei << 32) | simSerialNumber);
            uuid = deviceUuidObject.toString();
            LogUtil.d("zeus uud=" + uuid + " im=" + imeiString + " sm=" + simSerialNumberString);
            put(DEVICE_UUID, uuid);
            // Persists the whole map, including raw sentinel values, each time a new UUID is
            // generated.
            DeviceCache.cacheDeviceInfo(context, getInstance().getMap());
        }
        return uuid;
    }

    public String getImsi(Context context) {
        final String imsi = get(IMSI);
        // The sentinel means an earlier lookup found nothing, so "" is returned without touching
        // the device API.
        if (checkCalled(imsi)) {
            return "";
        }

        // transformValue turns a freshly stored sentinel into "", so the first failed lookup also
        // returns "".
        if (checkEmpty(imsi) || TextUtils.equals(imsi, DEFAULT_NO_CALL_API)) {
            return transformValue(getRealImsiWithDefault(context));
        }
        return imsi;
    }

    private String getRealImsiWithDefault(Context context) {
        String imsi = DeviceUtil.getImsi(context);
        if (TextUtils.isEmpty(imsi)) {
            imsi = DEFAULT_VALUE_FIRST;
        }
        put(IMSI, imsi);
        return imsi;
    }

    public String getImei(Context context) {
        String imei = get(IMEI_1);
        if (checkCalled(imei)) {
            return "";
        }

        if (TextUtils.isEmpty(imei) || TextUtils.equals(imei, DEFAULT_NO_CALL_API)) {
            return transformValue(getRealImeiWithDefault(context));
        }
        return imei;
    }

    private String getRealImeiWithDefault(Context context) {
        String imei = DeviceUtil.getImei(context);
        if (TextUtils.isEmpty(imei)) {
            // If the primary IMEI lookup is empty, getOldIMEI is tried before storing the
            // sentinel; getRealImei2WithDefault uses the same fallback.
            imei = DeviceUtil.getOldIMEI(context);
        }
        if (TextUtils.isEmpty(imei)) {
            imei = DEFAULT_VALUE_FIRST;
        }
        put(IMEI_1, imei);
        return imei;
    }

    public String getImei2(Context context) {
        String imei2 = get(IMEI_2);
        if (checkCalled(imei2)) {
            return "";
        }

        if (TextUtils.isEmpty(imei2) || TextUtils.equals(imei2, DEFAULT_NO_CALL_API)) {
            return transformValue(getRealImei2WithDefault(context));
        }
        return imei2;
    }

    private String getRealImei2WithDefault(Context context) {
        String imei2 = DeviceUtil.getImei2(context);
        if (TextUtils.isEmpty(imei2)) {
            imei2 = DeviceUtil.getOldIMEI(context);
        }
        if (TextUtils.isEmpty(imei2)) {
            imei2 = DEFAULT_VALUE_FIRST;
        }
        put(IMEI_2, imei2);
        return imei2;
    }

    public String getSimSerialNumber(Context context) {
        String simSerialNumber = get(SIM_SERIAL_NUMBER);
        if (checkCalled(simSerialNumber)) {
            return "";
        }

        if (TextUtils.isEmpty(simSerialNumber) || TextUtils.equals(simSerialNumber, DEFAULT_NO_CALL_API)) {
            return transformValue(getRealSimSerialNumber(context));
        }
        return simSerialNumber;
    }

    private String getRealSimSerialNumber(Context context) {
        String simSerialNumber = DeviceUtil.getSimSerialNumber(context);
        if (TextUtils.isEmpty(simSerialNumber)) {
            simSerialNumber = DEFAULT_VALUE_FIRST;
        }
        put(SIM_SERIAL_NUMBER, simSerialNumber);
        return simSerialNumber;
    }

    public String getWifiName(Context context) {
        String wifiName = get(WIFI_NAME);
        // An empty result is cached as DEFAULT_VALUE_FOR_WIFI_NAME, which is returned as-is and
        // never triggers another query.
        if (TextUtils.isEmpty(wifiName)) {
            wifiName = DeviceUtil.getWifiName(context);
            if (TextUtils.isEmpty(wifiName)) {
                wifiName = DEFAULT_VALUE_FOR_WIFI_NAME;
            }
            put(WIFI_NAME, wifiName);
        }
        return wifiName;
    }

    public String getUserAgent(Context context) {
        String userAgent = get(USER_AGENT);
        // checkEmpty treats the sentinel, "0" and empty as unset. A fetched empty user agent is
        // stored unchanged, so the next call queries again.
        if(!checkEmpty(userAgent))
            return userAgent;
        String newUserAgent = DeviceUtil.getUserAgent(context);
        put(USER_AGENT, newUserAgent);
        return newUserAgent;
    }

    private boolean checkCalled(String value) {
        return DEFAULT_VALUE_FIRST.equals(value);
    }

    private boolean checkEmpty(String value) {
        return DEFAULT_VALUE_FIRST.equals(value) || DEFAULT_NO_CALL_API.equals(value) || TextUtils.isEmpty(value);
    }

    private String transformValue(String value) {
        return transformValue(value, "");
    }

    /**
     * Maps the sentinel and "0" to transform; every other value, including empty, passes through
     * unchanged.
     */
    private String transformValue(String value, String transform) {
        return (DEFAULT_VALUE_FIRST.equals(value) || DEFAULT_NO_CALL_API.equals(value)) ? transform : value;
    }

    /**
     * Always queries the device, overwrites the cached entry and returns the raw value, which may
     * be the sentinel.
     */
    public String getImei2ToCache(Context context){
        return getRealImei2WithDefault(context);
    }

    public String getImeiToCache(Context context){
        return getRealImeiWithDefault(context);
    }

    public String getImsiToCache(Context context){
        return getRealImsiWithDefault(context);
    }

    public String getSimSerialNumberToCache(Context context){
        return getRealSimSerialNumber(context);
    }
}
