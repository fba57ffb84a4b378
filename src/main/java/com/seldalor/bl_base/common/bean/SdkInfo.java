/*
 * Gathers app and SDK facts once, in the constructor. The union channel comes from a marker entry
 * name inside the installed APK, the app id from XmlUtil under the key DL_APPID, and the name,
 * package and version from PackageManager, with fallback values when these are missing. The
 * getters then return the stored values, and only the channel can be changed afterwards.
 */
package com.seldalor.bl_base.common.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.seldalor.bl_base.common.SdkConfig;
import com.seldalor.bl_base.common.constants.SdkConstants;
import com.seldalor.bl_base.utils.ZipUtil;
import com.seldalor.common_utils.XmlUtil;

import java.util.zip.ZipEntry;

/**
 * SDK 请求/计算/采集 信息
 */

public class SdkInfo {
    private static final String dlhm = "dlhm";
    /**
     * Older marker name, decoded from a Base64 constant when the class loads.
     */
    private static final String dlhm_old = new String(android.util.Base64.decode("ZGFsYW4=", Base64.NO_WRAP));
    private static final String CHANNEL_START_FLAG = "META-INF/" + dlhm + "_channel_";
    private static final String CHANNEL_START_FLAG_OLD_PACKAGE = "META-INF/" + dlhm_old + "_channel_";

    private int mSdkType;
    /** 包名 */
    private String mPackageName;
    /** 联盟应用id */
    private String mUnionAppId;

    public static final String UNKNOWN_CHANNEL = "dlhm_default";
    /** 联运渠道 */
    private String mUnionChannel;

    /** 应用名字 */
    private String mAppName;
    /** 应用显示版本名字 */
    private String mVersionName;
    /** 应用 versionCode */
    private int mVersionCode;

    public SdkInfo(Context context) {
        // 尝试获取渠道信息
        ZipUtil.foreachZip(context.getApplicationInfo().sourceDir, new ZipUtil.IZipCallback() {
            @Override
            public boolean onForeach(ZipEntry entry) {
                final String name = entry.getName();
                if (name.contains(CHANNEL_START_FLAG)) {
                    mUnionChannel = name.replace(CHANNEL_START_FLAG, "");
                    // Returns true only for the current prefix. A match on the older prefix sets
                    // the channel but returns false.
                    return true;
                }
                if (name.contains(CHANNEL_START_FLAG_OLD_PACKAGE)) {
                    mUnionChannel = name.replace(CHANNEL_START_FLAG_OLD_PACKAGE, "");
                }
                return false;
            }
        });
        // If no marker entry matched, the channel is still null here and becomes UNKNOWN_CHANNEL.
        if (TextUtils.isEmpty(mUnionChannel)) {
            mUnionChannel = UNKNOWN_CHANNEL;
        }

        // 对接类型
        mSdkType = SdkConfig.SDK_TYPE;

        // 获取 包名
        mPackageName = context.getPackageName();

        mUnionAppId = XmlUtil.getStringValue(context, "DL_APPID");

        // 应用名字
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mAppName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            mVersionName = packageInfo.versionName;
            mVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the name and version fields stay null or 0. The checks below
            // then supply a default name and version name 1.0.0, while versionCode stays 0.
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(mAppName)) {
            mAppName = "默认游戏名";
        }
        if (TextUtils.isEmpty(mVersionName)) {
            mVersionName = "1.0.0";
        }

    }

    public String getUnionChannel() {
        // A null channel, for example after setUnionChannel(null), is turned into an empty string
        // and stored that way.
        if (TextUtils.isEmpty(mUnionChannel)) {
            mUnionChannel = "";
        }
        return mUnionChannel;
    }
    public String getAppName() {
        return mAppName;
    }
    public String getPackageName() {
        return mPackageName;
    }
    public int getSdkType() {
        return mSdkType;
    }
    public String getSdkVersion() {
        return SdkConstants.SDK_VER;
    }
    public String getUnionAppId() {
        return mUnionAppId;
    }
    public int getVersionCode() {
        return mVersionCode;
    }
    public String getVersionName() {
        return mVersionName;
    }

    public void setUnionChannel(String unionChannel) {
        mUnionChannel = unionChannel;
    }

}
