/*
 * Switches for the union layer's device reads; the one here is fixed and ignores its context.
 */
package com.ralretec.union.common.utils;

import android.content.Context;

/**
 * Switches of the union layer's device reads.
 */
public class AgentPermissionSwitchUtil {

    /**
     * Whether the device UUID cached in preferences may be restored. Nothing configures this
     * switch, so the cached UUID is always restored and the device keeps one id.
     */
    public static boolean cacheDeviceSwitch(Context context) {
        return true;
    }
}
