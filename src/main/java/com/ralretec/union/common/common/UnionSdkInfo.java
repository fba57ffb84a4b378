/*
 * Holds process-wide SDK settings as one eagerly built singleton. initSdk keeps the first non-null
 * Context it gets and starts NetworkClient with it. The getters then read the host app's manifest
 * meta-data and package info through that Context. Game id and pay sign are read once and kept;
 * the channel ids are read again on every call through UnionSDKManager's common context. Getters
 * that use sContext need initSdk to have run first, while isDebugEnable works from the Context it
 * is given.
 */
package com.ralretec.union.common.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralretec.union.common.network.NetworkClient;
import com.seldalor.union.b_common.utils.LogUtil;

public class UnionSdkInfo {

    /**
     * Written to the log by initSdk when the Context is first stored.
     */
    public static final String SDK_VERSION = "4.5.0";

    /**
     * Keys looked up in the application's manifest meta-data Bundle; each value comes from the
     * host app's AndroidManifest.
     */
    private static final String XML_JH_DEBUG = "DL_UNION_DEBUG";
    private static final String DL_GAME_CHANNEL_ID = "DL_GAME_CHANNEL_ID";
    private static final String DL_GAME_ID = "DL_GAME_ID";
    private static final String DL_PAY_SIGN = "DL_UNION_PAY_SIGN";
    private static final String DL_CHANNEL_ID = "DL_CHANNEL_ID";
    /**
     * Not a meta-data key: getUnionPaySign returns this constant itself, and NetworkClient.getSign
     * appends it to the text it hashes.
     */
    private static final String DL_UNION_PAYSIGN = "YOUR_UNION_PAY_SIGN";

    /**
     * Built when the class loads; the private constructor keeps it the only instance, so the
     * static and instance caches act the same.
     */
    private static UnionSdkInfo instance = new UnionSdkInfo();
    private static Context sContext;
    private static String gameId;
    private String paySign;

    /**
     * A null context only logs. Later calls keep the first Context and do not call
     * NetworkClient.init again, so the request queue is created once.
     */
    public void initSdk(Context context) {
        if (context == null) {
            LogUtil.e(this.getClass().getSimpleName() + ", context is null");
            return;
        }
        if (sContext == null) {
            LogUtil.d(this.getClass().getSimpleName() + ", init common sdk info");
            sContext = context;

            LogUtil.d(this.getClass().getSimpleName() + ", version: " +
                    SDK_VERSION);
            NetworkClient.getInstance().init(sContext);
        } else {
            LogUtil.d("UnionSdkInfo 只初始化一次, 忽略重复调用");
        }
    }

    /**
     * A found value is cached, but a missing key yields null and is not cached, so the next call
     * reads the manifest again. Any exception, including a null sContext or an absent metaData
     * Bundle, is logged and returns null.
     */
    public String getGameId() {
        try {
            if (gameId != null) {
                return gameId;
            }

            PackageManager pm = sContext.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(sContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            // get plus String.valueOf accepts values Android parsed as numbers: an Integer 1001
            // becomes "1001".
            gameId = appInfo.metaData.get(DL_GAME_ID) == null ? null : String.valueOf(appInfo.metaData.get(DL_GAME_ID));
            return gameId;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("GameId meta-data not found: " + e.getMessage());
            return null;
        }
    }

    /**
     * Bundle.getString only returns string-typed meta-data, so a value Android parsed as a number
     * comes back as null. Failures are logged and give null, as in getGameId.
     */
    public String getPaySign() {
        try {
            if (paySign != null) {
                return paySign;
            }

            PackageManager pm = sContext.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(sContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            paySign = appInfo.metaData.getString(DL_PAY_SIGN);
            return paySign;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("pay sign meta-date not found: " + e.getMessage());
            return null;
        }
    }

    /**
     * getBoolean gives false when the key is missing, and any exception also gives false.
     */
    public static boolean isDebugEnable(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return appInfo.metaData.getBoolean(XML_JH_DEBUG);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w("isDebugEnable error: " + e.getMessage());
            return false;
        }
    }

    /**
     * String.valueOf on a null Object gives the text "null", so a missing key returns "null"
     * rather than null. Only NameNotFoundException is caught here.
     */
    public String getGameChannelId() {
        try {
            Context context = UnionSDKManager.getInstance().getCommonContext();
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(DL_GAME_CHANNEL_ID);
            return String.valueOf(value);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.e("CHANNEL_ID meta-data not found: " + e.getMessage());
            return null;
        }
    }

    /**
     * Works the same way as getGameChannelId, but reads DL_CHANNEL_ID.
     */
    public String getChannelId() {
        try {
            Context context = UnionSDKManager.getInstance().getCommonContext();
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(DL_CHANNEL_ID);
            return String.valueOf(value);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.e("CHANNEL_ID meta-data not found: " + e.getMessage());
            return null;
        }
    }

    public String getPackageName() {
        return sContext != null ? sContext.getPackageName():null;
    }

    /**
     * sContext is used before the try, so initSdk must already have run. An unknown package
     * returns "0.0.0".
     */
    public String getVersionName() {
        PackageManager pm = sContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(sContext.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0.0.0";
        }
    }

    /**
     * Reads the label from the package's ApplicationInfo. If the package is not found, it stays
     * null.
     */
    public String getAppName() {
        String name = null;
        try {
            PackageManager pck = sContext.getPackageManager();
            PackageInfo info = pck.getPackageInfo(sContext.getPackageName(), 0);
            name = info.applicationInfo.loadLabel(sContext.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    private UnionSdkInfo() {

    }

    public static UnionSdkInfo getInstance() {
        return instance;
    }

    /**
     * Returns the constant, not the meta-data value read by getPaySign.
     */
    public String getUnionPaySign() {
        return DL_UNION_PAYSIGN;
    }

}
