/*
 * Routes callers to RealNameDescActivity: one method starts it with a URL as an intent extra, and
 * the other returns the activity's own static list rather than a copy.
 */
package com.seldalor.dlhm_addiction.dialog;

import android.app.Activity;
import android.content.Intent;

import com.seldalor.dlhm_addiction.activity.RealNameDescActivity;

import java.util.List;

/**
 * Opens the face-check status page (under review / failed) and keeps the open ones. Only the page
 * inside this app exists here, with no plugin host, so both values of userInPluginApk lead to it.
 */
public class ActivitySwitchUtils {

    /**
     * The open status pages: the live list, which callers may clear.
     */
    public static List<Activity> getAllActivityList(boolean userInPluginApk) {
        return RealNameDescActivity.sActivityList;
    }

    public static void startDescActivity(Activity activity, String url, String realNameIngUrl,
                                         String realNameFailUrl, boolean userInPluginApk) {
        Intent intent = new Intent(activity, RealNameDescActivity.class);
        intent.putExtra(RealNameDescActivity.EXTRA_URL, url);
        // Started from the caller's activity, so the page opens in that activity's task.
        activity.startActivity(intent);
    }
}
