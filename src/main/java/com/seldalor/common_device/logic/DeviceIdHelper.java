/*
 * Persists and derives two identifiers, a virtual code and a device ID, across three stores:
 * preferences, system Settings and a file under /sdcard/Android. saveCacheId writes to each store
 * the app has permission for. getCacheContentWithId reads them back in the order preferences,
 * file, Settings and returns the first non-empty value, or "". getVirtualCode keeps an in-memory
 * copy once it is non-empty. getDeviceUUID builds a UUID from string hash codes and saves it as
 * the device ID when it judges the device to be new.
 */
package com.seldalor.common_device.logic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.seldalor.common_utils.EncryptUtil;
import com.seldalor.common_utils.FileUtil;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PermissinUtils;
import com.seldalor.common_utils.PreferenceUtil;

import java.util.UUID;

public class DeviceIdHelper {
    private static final String DLHM_SDK_DEVICE_ID = "hmsdk_device_id_key";
    private static final String VIRTUAL_CODE_KEY = "sdk_virtual_code_key";

    /**
     * 保存deviceId的路径
     */
    private static final String SAVE_DEVICE_ID_CODE_SDCARD_PATH = "/sdcard/Android/." + EncryptUtil.md5("hmsdkdevice");
    /**
     * 保存虚拟设备code的路径
     */
    private static final String SAVE_VIRTUAL_CODE_SDCARD_PATH = "/sdcard/Android/." + EncryptUtil.md5("hmconfig");

    /**
     * 虚拟设备code缓存到内存，在下次或者多次获取时候可以省去重复读取
     */
    private static String mVirtualCode;

    /**
     * 获取虚拟设备code
     * @param context
     * @return
     */
    public static String getVirtualCode(Context context) {
        // An empty result is not held in memory, so each later call reads the stores again until a
        // value appears.
        if(!TextUtils.isEmpty(mVirtualCode)){
            //内存缓存
            return mVirtualCode;
        }else{
            //获取数据 然后缓存
            mVirtualCode = getCacheContentWithId(context, VIRTUAL_CODE_KEY, SAVE_VIRTUAL_CODE_SDCARD_PATH);
            return mVirtualCode;
        }
    }

    /**
     * Memory is updated first, so getVirtualCode returns the new value even when no
     * permission-gated store could be written.
     */
    public static void saveVirtualCode(Context context, String virtualCode){
        mVirtualCode = virtualCode;
        saveCacheId(context, VIRTUAL_CODE_KEY, SAVE_VIRTUAL_CODE_SDCARD_PATH, virtualCode);
    }

    /**
     * 保存缓存数据到SharedPreferences/Settings/SD卡，保存多个地方提升稳定性
     * @param context
     * @param key
     * @param sdcardPath
     * @param value
     */
    public static void saveCacheId(Context context, String key, String sdcardPath, String value) {
        // Only the preferences write is unconditional; Settings and the file are each written only
        // if their own permission is granted, so a missing permission just skips that store.
        if(PermissinUtils.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED)
            Settings.System.putString(context.getContentResolver(), key, value);
        PreferenceUtil.putString(context, key, value);
        if(PermissinUtils.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            FileUtil.saveFile(sdcardPath, value);
    }

    /**
     * 根据key 获取缓存值
     *
     * @param context
     * @param keyId
     * @param saveIdPath
     * @return
     */
    public static String getCacheContentWithId(Context context, String keyId, String saveIdPath) {
        //先读取SharedPreferences中的缓存
        String saveContent = PreferenceUtil.getString(context, keyId);
        // Preferences win, so a value there hides differing copies in the file or in Settings.
        if(!TextUtils.isEmpty(saveContent)) return saveContent;
        //如果缓存的SharedPreferences中没有取到数据，则要去之前保存的sdcard中的数据
        if(PermissinUtils.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            String readContent = FileUtil.readFileStr(saveIdPath);
            if(!TextUtils.isEmpty(readContent)) return readContent;
        }
        //如果还取不到，则读取Settings中的值
        if(PermissinUtils.checkSelfPermission(context, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED){
            String content = Settings.System.getString(context.getContentResolver(), keyId);
            if(!TextUtils.isEmpty(content)) return content;
        }
        // Returns "" rather than null when no store yields a value.
        return "";
    }

    /**
     * 相对稳定的deviceId
     */
    private static String mDeviceId;

    /**
     * Saves the value under the device ID key in every store the permissions allow, using the same
     * rules as the virtual code.
     */
    public static void saveDeviceId(Context context, String deviceId){
        mDeviceId = deviceId;
        saveCacheId(context, DLHM_SDK_DEVICE_ID, SAVE_DEVICE_ID_CODE_SDCARD_PATH, deviceId);
    }
    /** * 得到全局唯一UUID
     * 新设备时把生成的uuid保存下来
     */
    public static String getDeviceUUID(Context context, String androidId, String deviceId, String imei, String virtualCode) {

        // Concatenating with "" turns null into "null", so androidIdStr is empty only when
        // androidId is exactly "".
        String androidIdStr = "" + androidId;
        String deviceIdStr = "" + deviceId;
        boolean isNewDevice = false;
        // Only with an empty android id and storage read permission are the stored codes checked.
        // No virtual code marks the device new, so its UUID is saved. A virtual code plus a stored
        // device ID keeps the imei passed in. A virtual code without a stored device ID replaces
        // imei with "".
        if (androidIdStr.equals("") && PermissinUtils.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //1 如果没有虚拟设备，说明是新设备，生成的uuid要保存下来
            if(TextUtils.isEmpty(getVirtualCode(context))){
                HmLogUtils.d("getDeviceUUID：新设备1");
                isNewDevice = true;
            }else if(!TextUtils.isEmpty(getCacheDeviceId(context))){
                //2 有虚拟设备，并且本地存有deviceId
                HmLogUtils.d("getDeviceUUID: 新设备2");
            }else{
                HmLogUtils.d("getDeviceUUID: 旧设备");
                imei = androidIdStr;
            }
        } else {
            // In every other case imei is replaced by androidIdStr, so the imei passed in is
            // ignored.
            imei = androidIdStr;
        }
        String virtualCodeStr = virtualCode == null ? "" : virtualCode;
        // High half is virtualCode.hashCode(). Low half is the imei hash shifted up, OR the
        // deviceId hash. Example: virtualCode "", imei "a" (97), deviceId "b" (98) gives
        // 00000000-0000-0000-0000-006100000062. The deviceId hash is masked to its 32 bits, so a
        // negative one cannot fill the imei half.
        UUID deviceUuid = new UUID(virtualCodeStr.hashCode(), ((long) imei.hashCode() << 32 | (deviceIdStr.hashCode() & 0xffffffffL)));
        // toString gives the standard 8-4-4-4-12 lowercase hex form, as in the example above.
        String uuid = deviceUuid.toString();
        // Saved only for a device judged new; this method never reads a saved UUID back and
        // recomputes it from its inputs on every call.
        if (isNewDevice) {
            //保存使用生成的uuid 为固定的那个
            saveDeviceId(context, uuid);
        }
        return uuid;
    }

    /**
     * The stored device ID is read through the same preferences, file, Settings order as the
     * virtual code.
     */
    public static String getCacheDeviceId(Context context) {
        return getCacheContentWithId(context, DLHM_SDK_DEVICE_ID, SAVE_DEVICE_ID_CODE_SDCARD_PATH);
    }
}
