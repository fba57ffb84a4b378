/*
 * A singleton lifecycle component that gathers device identifiers and reports them as one flat
 * map. onCreate passes the activity to init, which fills the shared HardwareWrapper store, either
 * from a cached JSON copy or by reading identifiers live and caching them. init also records a
 * root flag and starts an OAID lookup, whose result lands in mOaid and is forwarded to any
 * registered callback. getCommonDeviceData then builds the map from StaticInfo reads, these stored
 * fields and values a registered IDeviceNeed provider supplies. It dereferences mContext, so
 * onCreate must have run first.
 */
package com.seldalor.common_device;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.seldalor.base_api.base.common.AbsBaseLifeCycle;
import com.seldalor.base_api.device.IDeviceNeed;
import com.seldalor.base_api.device.IDeviceProvider;
import com.seldalor.common_device.common.OaidManage;
import com.seldalor.common_device.interfaces.IOaidCallback;
import com.ralretec.union.common.common.HardwareWrapper;
import com.ralretec.union.common.device.DeviceCache;
import com.seldalor.common_device.logic.StaticInfo;
import com.seldalor.common_device.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfo extends AbsBaseLifeCycle implements IDeviceProvider {

    private Context mContext;

    private static DeviceInfo sInstance;

    private HashMap<String, Object> mAppendDevice;

    private String mWebUserAgent = "";

    private int mIsRoot = 0;

    private IDeviceNeed mDeviceProvider;

    private String mOaid = "";

    private IOaidCallback mOaidCallback;

    /**
     * Works only after getInstance has created the singleton; otherwise it returns null without
     * setting any field.
     */
    private DeviceInfo init(Context context) {
        if (sInstance == null) return null;
        // Keeps the application context rather than the activity, so the stored reference outlives
        // the activity passed to onCreate.
        this.mContext = context.getApplicationContext();
        initDevice(context);
        mIsRoot = StaticInfo.isRoot();
        // The OAID arrives through a callback, possibly after init returns; until then mOaid stays
        // "" and getCommonDeviceData reports an empty oaid.
        OaidManage.initOaid(mContext, new IOaidCallback() {
            @Override
            public void onOaidCallback(String oaid) {
                mOaid = oaid;
                // mOaidCallback is read only when the result arrives, so a callback registered
                // after onCreate but before the lookup finishes still receives it.
                if (mOaidCallback != null)
                    mOaidCallback.onOaidCallback(oaid);
            }
        });
        return sInstance;
    }

    /**
     * 优先取缓存数据，如果没有，就实时获取并缓存一份
     * @param context
     */
    private void initDevice(Context context){
        JSONObject jsonObject = DeviceCache.getCacheDeviceInfo(context);
        if(null != jsonObject){
            DeviceCache.buildFromCache(context, jsonObject);
        }else{
            // On a run with no cached JSON, each identifier is read and put into the shared
            // HardwareWrapper map, then the whole map is written to the cache so later runs take
            // the branch above.
            HardwareWrapper.getInstance().put(HardwareWrapper.ANDROID_ID, DeviceUtil.getAndroidId(context));
            HardwareWrapper.getInstance().put(HardwareWrapper.IMEI_1, HardwareWrapper.getInstance().getImeiToCache(context));
            HardwareWrapper.getInstance().put(HardwareWrapper.IMEI_2, HardwareWrapper.getInstance().getImei2ToCache(context));
            HardwareWrapper.getInstance().put(HardwareWrapper.IMSI, HardwareWrapper.getInstance().getImsiToCache(context));
            HardwareWrapper.getInstance().put(HardwareWrapper.SIM_SERIAL_NUMBER, HardwareWrapper.getInstance().getSimSerialNumberToCache(context));
            HardwareWrapper.getInstance().put(HardwareWrapper.USER_AGENT, DeviceUtil.getUserAgent(context));
            DeviceCache.cacheDeviceInfo(context, HardwareWrapper.getInstance().getMap());
        }
        // Read after either branch, so the user agent comes from the same HardwareWrapper store
        // whether it was cached or freshly fetched.
        mWebUserAgent = HardwareWrapper.getInstance().get(HardwareWrapper.USER_AGENT);
    }

    /**
     * Creates the singleton lazily on first call; init checks this same field before doing any
     * work.
     */
    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    public HashMap<String, Object> getCommonDeviceData() {
        HashMap<String, Object> data = new HashMap<>();
        // Numeric values are turned into strings by concatenating with "", so every entry is a
        // String except is_root, which stays the int flag from init.
        data.put("screen_height", "" + StaticInfo.getDisplay(mContext).y);
        data.put("screen_width", "" + StaticInfo.getDisplay(mContext).x);
        data.put("device_id", StaticInfo.getDeviceUUID(mContext));
        data.put("android_imei", StaticInfo.getIMEI(mContext));
        data.put("android_imei2", StaticInfo.getImei2(mContext));
        data.put("android_adv_id", "");//google id
        data.put("android_id", StaticInfo.getAndroidId(mContext));
        data.put("device_name", StaticInfo.getDeviceName());
        data.put("os_ver", "" + android.os.Build.VERSION.SDK_INT);
        data.put("sdk_ver", getSdkVersion());
        data.put("package_name", mContext.getPackageName());
        data.put("os_type", "android");
        data.put("user_agent", "" + mWebUserAgent);
        data.put("imsi", StaticInfo.getIMSI(mContext));
        data.put("model", "" + StaticInfo.getDeviceModel());
        data.put("brand", "" + StaticInfo.getDeviceBrand());
        data.put("cpu_type", StaticInfo.getCpuType());
        data.put("virtual_code", getVirtualCode());
        data.put("oaid", getOaid(mContext));
        data.put("language", Locale.getDefault().getLanguage());

        data.put("is_root", mIsRoot);

        // These keys are always present with fixed empty or "0" values, which keeps the map's key
        // set stable; appendDevice entries can replace them.
        data.put("net_type", "");
        data.put("wifi_name", "");
        data.put("bluetooth", "");
        data.put("mac", "");
        data.put("battery_level", "0");
        data.put("screen_brightness", "");
        data.put("charge", "0");
        data.put("usb", "");
        data.put("baseband", "");
        data.put("gravity_sensor", "");
        data.put("ios_idfa", "");
        data.put("inner_ip", "");
        data.put("orientation_sensor", "");
        data.put("is_light_sensor", "0");

        // putAll runs last, so appended entries override built-in keys of the same name, e.g.
        // appendDevice("net_type", "wifi") replaces the "" set above.
        if (mAppendDevice != null)
            data.putAll(mAppendDevice);

        return data;
    }

    @Override
    public void onCreate(Activity activity) {
        init(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    /**
     * 注册外部设备信息提供者
     * @param provider
     */
    @Override
    public void registerDeviceProvider(IDeviceNeed provider) {
        // The provider is consulted lazily, only by getVirtualCode and getSdkVersion when their
        // fields are still empty.
        this.mDeviceProvider = provider;
    }


    /*************************************************************************
     *
     * 可自传数据注册
     *
     *************************************************************************/

    public DeviceInfo appendDevice(String key, String value) {
        if (mAppendDevice == null)
            mAppendDevice = new HashMap<>();
        mAppendDevice.put(key, value);
        return this;
    }

    private String mVirtualCode = "";

    /**
     * Keeps the first non-empty value. An empty or null provider result leaves the field unset, so
     * the provider is asked again on the next call.
     */
    public String getVirtualCode() {
        if (!TextUtils.isEmpty(mVirtualCode))
            return mVirtualCode;
        if (mDeviceProvider != null)
            mVirtualCode = mDeviceProvider.getVirtualCode();
        return mVirtualCode;
    }

    public String mSdkVersion = "";

    public String getSdkVersion() {
        if (!TextUtils.isEmpty(mSdkVersion))
            return mSdkVersion;
        if (mDeviceProvider != null)
            mSdkVersion = mDeviceProvider.getSdkVersion();
        return mSdkVersion;
    }

    /**
     * A non-empty value set here wins over the provider, because getSdkVersion returns it without
     * asking; passing "" makes the next call ask the provider again.
     */
    public DeviceInfo appendSdkVersion(String sdkVersion) {
        this.mSdkVersion = sdkVersion;
        return this;
    }

    public DeviceInfo appendVirtualCode(String code) {
        this.mVirtualCode = code;
        return this;
    }

    /**
     * Returns whatever the OAID callback or setOaid last stored, or "" before either has run.
     */
    public String getOaid(Context context) {
        return mOaid;
    }

    public void registerOaidCallback(IOaidCallback callback) {
        this.mOaidCallback = callback;
    }

    /**
     * A later OAID callback from init overwrites the value set here.
     */
    public void setOaid(String oaid){
        this.mOaid = oaid;
    }
}
