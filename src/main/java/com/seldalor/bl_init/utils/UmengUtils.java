/*
 * Initialises Umeng analytics only once the user has agreed to the privacy agreement. preInitUmeng
 * runs the pre-init at once. It then does the full init if the stored agreement flag is set, and
 * otherwise polls the flag every second on the static Handler until it is set. initUmeng registers
 * with the app key and SDK version and turns on automatic page collection.
 */
package com.seldalor.bl_init.utils;

import android.content.Context;
import android.os.Handler;

import com.seldalor.bl_base.common.constants.SdkConstants;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengUtils {
    private static final String UM_KEY = "YOUR_UMENG_APP_KEY";
    private static final String SDK_VER = SdkConstants.SDK_VER;

    private static String AGREE_AGREEMENT = "checked_dlhm_agreement";

    /**
     * Created with the Looper of the thread that loads this class, so that thread must have one.
     * The delayed checks run on it.
     */
    private static Handler mHandler = new Handler();

    public static void initUmeng(Context context) {
        HmLogUtils.d("友盟初始化 initUmeng：" + UM_KEY + " sdk_ver:" + SDK_VER);
        UMConfigure.init(context, UM_KEY, SDK_VER, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void preInitUmeng(Context context) {
        UMConfigure.preInit(context, UM_KEY, SDK_VER);//友盟预初始化
        HmLogUtils.d("友盟初始化 preInitUmeng：" + UM_KEY + " sdk_ver:" + SDK_VER);
        if (agreedAgreement(context)) {
            initUmeng(context);
        } else {
            delayInit(context);//延期初始化
        }
    }


    /**
     * 判断用户是否已经同意友盟隐私协议
     */
    private static boolean agreedAgreement(Context context) {
        return PreferenceUtil.getBoolean(context, AGREE_AGREEMENT);
    }


    /**
     * 延期初始化
     */
    private static void delayInit(Context context) {
        // Reschedules itself every 1000 ms, with no limit, until the flag is true. The captured
        // context stays referenced for as long as polling continues.
        mHandler.postDelayed(() -> {
            if (agreedAgreement(context)) {
                initUmeng(context);
            } else {
                delayInit(context);
            }
        }, 1000);
    }
}
