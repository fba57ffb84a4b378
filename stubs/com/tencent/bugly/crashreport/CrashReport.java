/*
 * Stand-in for the crash reporter's client (com.tencent.bugly.crashreport.CrashReport): it keeps
 * what it was given in public static fields instead of sending it.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashReport {

    public static String appId;
    public static String appVersion;
    public static String userId;
    /** Posted exceptions as {category, type, msg, stack}. */
    public static final List<String[]> exceptions = new ArrayList<>();

    /**
     * Keeps only the id; unlike Bugly, it ignores the debug flag and installs no crash handler.
     */
    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void postException(int category, String type, String msg, String stack, Map<String, String> extra) {
        exceptions.add(new String[]{String.valueOf(category), type, msg, stack});
    }
}
