/* Stand-in for the GDT (Tencent ads) action SDK (GDTAction): keeps what it is given, sends nothing. */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static String actionSetId;
    public static String secretKey;
    public static String channelId;
    /** Actions logged, as "NAME" or "NAME {params}". */
    public static final List<String> actions = new ArrayList<>();

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        actionSetId = userActionSetId;
        secretKey = appSecretKey;
        channelId = channel;
    }

    public static void logAction(String action) {
        actions.add(action);
    }

    public static void logAction(String action, JSONObject params) {
        actions.add(action + " " + params);
    }
}
