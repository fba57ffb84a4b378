/*
 * Lifecycle and statistics hooks exposed by the SDK entry point, plus access to the context it was
 * initialised with.
 */
package com.ralretec.union.common.common;

import android.app.Activity;
import android.content.Context;

public interface ISDKInterface {
    void enableStatistics();
    void disableStatistics();
    void onResume(Activity activity);
    void onPause(Activity activity);

    Context getCommonContext();
}
