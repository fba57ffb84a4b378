/*
 * Checks a permission for the running process by its pid and uid.
 */
package com.seldalor.common_utils;

import android.content.Context;
import android.os.Process;

/**
 * Permission check for this app that works on every API level.
 */
public class PermissinUtils {

    /**
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        // Context.checkPermission exists on every API level, unlike the runtime-permission
        // helpers.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
