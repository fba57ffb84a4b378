/*
 * A plain record whose fields, all but url, become the request params; url is where it is posted.
 */
package com.seldalor.netmonitor.entity;

/**
 * One record for the log server. A record that could not be sent is kept in net_cache, keyed by
 * url (where it goes) and log_at.
 */
public class ElogEntity {
    public String level;
    public String type;
    public String sub_type;
    public String desc;
    /**
     * Milliseconds as text when built by reportNetInfo.
     */
    public String log_at;
    /**
     * Extra fields as a map (NetCacheDao stores it as JSON text and reads it back as a map).
     */
    public Object data;
    public String trace_id;
    public String url;
}
