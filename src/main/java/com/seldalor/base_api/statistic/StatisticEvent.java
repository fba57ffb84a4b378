/*
 * Holds one immutable statistics event, stamped with its creation time in whole seconds.
 * reportImmediate tells the provider to send it at once instead of batching it.
 */
package com.seldalor.base_api.statistic;

import java.util.Map;

/**
 * One statistics event: its name, optional extra fields, and whether it is sent at once or with
 * the next batch.
 */
public class StatisticEvent {

    private final String event;
    /**
     * The map is stored as passed, not copied, so later changes by the caller show through
     * getExtra. It may be null.
     */
    private final Map<String, Object> extra;
    private final boolean reportImmediate;
    /**
     * Stores Unix seconds, not milliseconds.
     */
    private final long time;

    public StatisticEvent(String event, Map<String, Object> extra, boolean reportImmediate) {
        this.event = event;
        this.extra = extra;
        this.reportImmediate = reportImmediate;
        // Integer division drops the milliseconds: 12345 ms becomes 12. The time is when the event
        // was built, not when it was sent.
        this.time = System.currentTimeMillis() / 1000;
    }

    public String getEvent() {
        return event;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public boolean isReportImmediate() {
        return reportImmediate;
    }

    public long getTime() {
        return time;
    }
}
