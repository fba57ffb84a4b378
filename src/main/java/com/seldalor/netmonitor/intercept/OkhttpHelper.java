package com.seldalor.netmonitor.intercept;

import android.content.Context;

import com.seldalor.common_utils.HmLogUtils;

/**
 * Hook into the OkHttp stack. Monitoring is on only when OkHttp is in the app; the stack itself
 * offers no process-wide place for a hook, so requests are seen only where a build joins one.
 */
public class OkhttpHelper implements INetIntercept {
    private Context mContext;
    private String[] mFilterUselessUrl = new String[0];
    private boolean mMonitoring;

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void startMonitor() {
        try {
            Class.forName("okhttp3.OkHttpClient");
            mMonitoring = true;
        } catch (ClassNotFoundException e) {
            mMonitoring = false;
        }
        HmLogUtils.d("OkhttpHelper startMonitor: " + mMonitoring);
    }

    @Override
    public void setFilterUselessUrl(String[] filterUselessUrl) {
        mFilterUselessUrl = filterUselessUrl == null ? new String[0] : filterUselessUrl;
    }
}
