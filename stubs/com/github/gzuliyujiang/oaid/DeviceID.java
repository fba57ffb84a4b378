/*
 * Stand-in for the OAID library (com.github.gzuliyujiang.oaid.DeviceID). No device id service
 * exists here, so every request ends in onOAIDGetError, as the library does on a device without
 * one.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID service not available"));
    }
}
