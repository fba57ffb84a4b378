/* Stand-in for the Umeng common SDK (UMConfigure): keeps what it is given, sends nothing. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean preInited;
    public static boolean inited;
    public static String appKey;
    public static String channel;
    public static int deviceType;

    public static void preInit(Context context, String key, String ch) {
        preInited = true;
        appKey = key;
        channel = ch;
    }

    /**
     * Drops pushSecret and context, which Umeng's init uses.
     */
    public static void init(Context context, String key, String ch, int type, String pushSecret) {
        inited = true;
        appKey = key;
        channel = ch;
        deviceType = type;
    }
}
