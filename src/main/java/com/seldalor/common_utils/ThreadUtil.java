/*
 * Sends Runnables to the main thread through one Handler bound to the main Looper, and runs them
 * inline when the caller is already on it.
 */
package com.seldalor.common_utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadUtil {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs at once when already on the main thread, else posts to it (as Activity.runOnUiThread).
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Always queues, even when called from the main thread; the delay counts from this call.
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }
}
