/* Stand-in for the Baidu ad action SDK (BaiduAction): keeps what it is given, sends nothing. */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaiduAction {
    public static long userActionSetId;
    public static String appSecretKey;
    public static boolean printLog;
    public static int activateInterval;
    public static boolean clipEnabled;
    public static String oaid;
    public static int privacyStatus;
    /** Actions logged, as "NAME" or "NAME {params}". */
    public static final List<String> actions = new ArrayList<>();

    /**
     * The context is ignored and nothing starts; init and the setters only keep their values in
     * these statics.
     */
    public static void init(Context context, long id, String key) {
        userActionSetId = id;
        appSecretKey = key;
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void setActivateInterval(Context context, int days) {
        activateInterval = days;
    }

    public static void enableClip(boolean enable) {
        clipEnabled = enable;
    }

    public static void setOaid(String value) {
        oaid = value;
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
    }

    public static void logAction(String action) {
        actions.add(action);
    }

    public static void logAction(String action, JSONObject params) {
        actions.add(action + " " + params);
    }
}
