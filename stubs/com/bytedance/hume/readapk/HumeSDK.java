/* Stand-in for the ByteDance split-package channel reader (HumeSDK): this APK carries no such channel. */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    /**
     * Always null, without reading the APK.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
