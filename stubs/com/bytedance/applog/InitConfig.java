/* Stand-in for the ByteDance AppLog SDK's InitConfig: holds the settings it is given. */
package com.bytedance.applog;

public class InitConfig {
    public final String aid;
    public final String channel;
    public int uriConfig;
    public boolean logEnable;
    public boolean enablePlay;
    public boolean autoTrackEnabled;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int config) {
        uriConfig = config;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public void setEnablePlay(boolean enable) {
        enablePlay = enable;
    }

    public void setAutoTrackEnabled(boolean enable) {
        autoTrackEnabled = enable;
    }
}
