/*
 * Lets the monitor attach to different HTTP stacks through one set of calls.
 */
package com.seldalor.netmonitor.intercept;

import android.content.Context;

/**
 * A hook into one HTTP stack. setContext comes first, then startMonitor, then the urls that are
 * not worth reporting.
 */
public interface INetIntercept {
    void setContext(Context context);

    void startMonitor();

    void setFilterUselessUrl(String[] filterUselessUrl);
}
