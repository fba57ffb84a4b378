/*
 * Sets up network monitoring with a report URL and URLs to filter out, then reports error logs and
 * starts mtr or ping collection for hosts.
 */
package com.seldalor.base_api.netmonitor;

/**
 * The network monitor service ("netmonitor_assemble").
 */
public interface INetMonitor {

    void registerAssemble(String reportUrl, String[] filterUselessUrl);

    void reportElog(String type, String subType, String desc);

    /**
     * Takes any number of hosts as varargs, including none.
     */
    void startCollectMtr(String... hosts);

    void startCollectPing(String... hosts);
}
