/*
 * Mutable holder of one backup domain; both fields start null and nothing checks them.
 */
package com.ralretec.union.common.bean;

/**
 * One backup domain of the union server: its base url and, optionally, a host name.
 */
public class DomainBean {
    private String url;
    private String host;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
