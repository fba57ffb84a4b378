/* Stand-in for the ByteDance AppLog SDK (AppLog): keeps the config it is started with, sends nothing. */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {
    public static boolean encryptAndCompress;
    public static InitConfig config;

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    /**
     * Context and activity are ignored; nothing starts, and the config is only kept.
     */
    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
    }
}
