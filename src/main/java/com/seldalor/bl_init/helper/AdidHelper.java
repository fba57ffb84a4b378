/*
 * Works out a channel id for builds where several media share one package. A boolean read through
 * XmlUtil turns this on, and the "ANALYSIS_SDK_TYPE" setting picks the source. A non-empty answer
 * is cached in a static field for later calls.
 */
package com.seldalor.bl_init.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.XmlUtil;
import com.leon.channel.reader.ChannelReader;

import java.io.File;

/**
 * 获取adid工具类
 */
public class AdidHelper {

    private static String mHumeChannel;
    /**
     * Reread on every getCustomAdId call, so the flag itself is never cached.
     */
    private static boolean mUseMediaSplitPackage;    //是否使用多个媒体打一个包
    private static final String USE_MEDIA_SPLIT_PACKAGE = "USE_MEDIA_SPLIT_PACKAGE";

    public static String getCustomAdId(Context context) {
        mUseMediaSplitPackage = XmlUtil.getBooleanValue(context, USE_MEDIA_SPLIT_PACKAGE);
        if (mUseMediaSplitPackage) {
            // Cache hit; a null or empty earlier result does not count, so the lookup runs again.
            if (!TextUtils.isEmpty(mHumeChannel)) {
                return mHumeChannel;
            }

            String platformName = XmlUtil.getStringValue(context, "ANALYSIS_SDK_TYPE");
            // For "gdt" the channel is read from the installed APK file, and for "jrtt" HumeSDK
            // supplies it. Any other value leaves the field unchanged, so null can be returned.
            if (TextUtils.equals("gdt", platformName)) {
                mHumeChannel = getGdtChannel(getApkPath(context));
                HmLogUtils.d("ChannelReader.getChannel gdt: " + mHumeChannel);
            } else if (TextUtils.equals("jrtt", platformName)) {
                mHumeChannel = HumeSDK.getChannel(context);
                HmLogUtils.d("HumeSDK.getChannel jrtt: " + mHumeChannel);
            }

            HmLogUtils.d("HumeSDK.getChannel: " + mHumeChannel);

            return mHumeChannel;
        }

        return "";
    }


    public static String getApkPath(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) {
            return null;
        }
        return applicationInfo.sourceDir;
    }

    public static String getGdtChannel(File apkFile) {
        String channel = ChannelReader.getChannelByV2(apkFile);
        // Falls back to the V1 reader only when the V2 reader finds nothing.
        if (channel == null) {
            channel = ChannelReader.getChannelByV1(apkFile);
        }
        return channel;
    }

    public static String getGdtChannel(String apkFilePath) {
        return getGdtChannel(new File(apkFilePath));
    }
}
