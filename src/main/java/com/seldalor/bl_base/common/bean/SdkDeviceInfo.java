/*
 * Holds a per-game virtual code and an OAID for one Context. The virtual code is kept in memory
 * and also persisted to preferences, and the OAID falls back to the DeviceInfo helper when none
 * was set.
 */
package com.seldalor.bl_base.common.bean;

import android.content.Context;
import android.text.TextUtils;

import com.seldalor.common_device.DeviceInfo;
import com.seldalor.common_utils.PreferenceUtil;

/**
 * 设备独立信息
 */

public class SdkDeviceInfo {

    private Context mContext;
    /** 游戏私有virtualcode */
    private String mVirtualCode;
    private static final String VIRTUAL_CODE_KEY = "sdk_virtual_code_key";
    private String mOaid;

    public SdkDeviceInfo(Context context) {
        mContext = context;
    }

    public void setVirtualCode(String virtualCode) {
        mVirtualCode = virtualCode;
        PreferenceUtil.putString(mContext, VIRTUAL_CODE_KEY, virtualCode);
    }

    public String getVirtualCode() {
        if (!TextUtils.isEmpty(mVirtualCode)) {
            return mVirtualCode;
        }
        // 如果虚拟码为空,则先从缓存取一次;
        String cacheVirtualCode = PreferenceUtil.getString(mContext, VIRTUAL_CODE_KEY);
        if (!TextUtils.isEmpty(cacheVirtualCode)) {
            return cacheVirtualCode;
        }
        return "";
    }

    /**
     * 获取oaid: the value set here, else the device helper's.
     */
    public String getOaid() {
        if (!TextUtils.isEmpty(mOaid)) {
            return mOaid;
        }
        return DeviceInfo.getInstance().getOaid(mContext);
    }

    public void setOaid(String oaid) {
        this.mOaid = oaid;
    }
}
