/*
 * Stores device identifiers as one JSON object in preferences under CACHE_DEVICE_INFO and plays
 * them back into HardwareWrapper. Each entry's key is the decimal string of a HardwareWrapper int
 * id. cacheDeviceInfo writes the whole blob, and putDeviceDict merges single entries into it.
 * buildFromCache fills HardwareWrapper from a given JSON object, falling back to live DeviceUtil
 * lookups when an entry is empty.
 */
package com.ralretec.union.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.ralretec.union.common.common.HardwareWrapper;
import com.ralretec.union.common.utils.AgentPermissionSwitchUtil;
import com.ralretec.union.common.utils.DeviceUtil;
import com.ralretec.union.common.utils.PreferenceUtil;
import com.seldalor.union.b_common.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCache {


    public static final String CACHE_DEVICE_INFO = "cache_device_info";

    /**
     * Overwrites any earlier cache completely with the given map.
     */
    public static void cacheDeviceInfo(Context context, Map map) {
        JSONObject jsonObject = new JSONObject(map);
        LogUtil.d("cacheDeviceInfo=" + jsonObject.toString());
        PreferenceUtil.putString(context, CACHE_DEVICE_INFO, jsonObject.toString());
    }

    /**
     * Does nothing unless a cache already exists and parses, so cacheDeviceInfo must have created
     * it first. The update is a read-modify-write of the whole stored string.
     */
    public static void putDeviceDict(Context context, String key, String value) {
        JSONObject jsonObject = getCacheDeviceInfo(context);
        if (jsonObject != null) {
            try {
                jsonObject.put(key, value);
                PreferenceUtil.putString(context, CACHE_DEVICE_INFO, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null both for a missing or empty entry and for text that does not parse as JSON.
     */
    public static JSONObject getCacheDeviceInfo(Context context) {
        String cacheString = PreferenceUtil.getString(context, CACHE_DEVICE_INFO);
        if (TextUtils.isEmpty(cacheString)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(cacheString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * An id of 3 would be read from and written to the key "3". On a cache miss, the live value
     * goes into HardwareWrapper even when empty, but it is saved only when non-empty, so a failed
     * lookup is retried next time. The save goes through putDeviceDict, which re-reads
     * preferences, not the jsonObject passed in.
     */
    private static void buildSingleFromCache(Context context, JSONObject jsonObject, int key, Block block) {
        String valueString = jsonObject.optString(String.valueOf(key));
        if (!TextUtils.isEmpty(valueString)) {
            HardwareWrapper.getInstance().put(key, valueString);
        } else {
            valueString = block.onAction();
            HardwareWrapper.getInstance().put(key, valueString);
            if (!TextUtils.isEmpty(valueString)) {
                putDeviceDict(context, String.valueOf(key), valueString);
            }
        }
    }

    /**
     * jsonObject must be non-null, since it is logged first. Android id and user agent fall back
     * to live lookups but are never written back to the cache.
     */
    public static void buildFromCache(Context context, JSONObject jsonObject) {
        LogUtil.d("DL_UNION buildFromCache=" + jsonObject.toString());

        // androidId
        String value = jsonObject.optString(String.valueOf(HardwareWrapper.ANDROID_ID));
        if (!TextUtils.isEmpty(value)) {
            HardwareWrapper.getInstance().put(HardwareWrapper.ANDROID_ID, value);
        } else {
            value = DeviceUtil.getAndroidId(context);
            HardwareWrapper.getInstance().put(HardwareWrapper.ANDROID_ID, value);
        }

        // imei
        buildSingleFromCache(context, jsonObject, HardwareWrapper.IMEI_1, new Block() {
            @Override
            public String onAction() {
                return DeviceUtil.getImei(context);
            }
        });

        // imei2
        buildSingleFromCache(context, jsonObject, HardwareWrapper.IMEI_2, new Block() {
            @Override
            public String onAction() {
                return DeviceUtil.getImei2(context);
            }
        });

        // imsi
        buildSingleFromCache(context, jsonObject, HardwareWrapper.IMSI, new Block() {
            @Override
            public String onAction() {
                return DeviceUtil.getImsi(context);
            }
        });

        // simSerial
        buildSingleFromCache(context, jsonObject, HardwareWrapper.SIM_SERIAL_NUMBER, new Block() {
            @Override
            public String onAction() {
                return DeviceUtil.getSimSerialNumber(context);
            }
        });

        // userAgent
        value = jsonObject.optString(String.valueOf(HardwareWrapper.USER_AGENT));
        if (!TextUtils.isEmpty(value)) {
            HardwareWrapper.getInstance().put(HardwareWrapper.USER_AGENT, value);
        } else {
            value = DeviceUtil.getUserAgent(context);
            HardwareWrapper.getInstance().put(HardwareWrapper.USER_AGENT, value);
        }

        // the device UUID is only restored from the cache when the switch allows it
        boolean androidSwitch = AgentPermissionSwitchUtil.cacheDeviceSwitch(context);
        if (androidSwitch) {
            value = jsonObject.optString(String.valueOf(HardwareWrapper.DEVICE_UUID));
            HardwareWrapper.getInstance().put(HardwareWrapper.DEVICE_UUID, value);
        }
    }

    /**
     * Defers the DeviceUtil call so that it only runs on a cache miss.
     */
    private interface Block {
        String onAction();
    }
}
