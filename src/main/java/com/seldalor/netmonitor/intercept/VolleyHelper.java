/*
 * Adds a result dispatcher to NetworkClient that reports each failed Volley request and ignores
 * successes. The filter array is read at each failure, so setting it later still applies.
 */
package com.seldalor.netmonitor.intercept;

import android.content.Context;

import com.android.volley.VolleyError;
import com.ralretec.union.common.network.NetworkClient;
import com.ralretec.union.common.network.interfaces.HttpDispatcherCallback;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.netmonitor.helper.NetReportHelper;

import org.json.JSONObject;

/**
 * Hook into the Volley stack: a result dispatcher on the union layer's NetworkClient reports every
 * request that fails to the log server.
 */
public class VolleyHelper implements INetIntercept {
    private String[] mFilterUselessUrl = new String[0];

    @Override
    public void setContext(Context context) {
    }

    @Override
    public void startMonitor() {
        HmLogUtils.d("VolleyHelper startMonitor");
        NetworkClient.getInstance().addResultDispatcher(new HttpDispatcherCallback() {
            @Override
            public void onSuccess(String url, JSONObject response) {
            }

            @Override
            public void onFail(String url, int code, VolleyError error) {
                // With a response the reason is its status, otherwise the error's text; a
                // dispatcher code c with status 503 gives desc "<url> c HTTP 503".
                String reason = error.networkResponse != null ? "HTTP " + error.networkResponse.statusCode : String.valueOf(error);
                NetReportHelper.reportFailedRequest("volley", url, code + " " + reason, mFilterUselessUrl);
            }
        });
    }

    @Override
    public void setFilterUselessUrl(String[] filterUselessUrl) {
        // Null becomes an empty array because reportFailedRequest loops over it without a null
        // check.
        mFilterUselessUrl = filterUselessUrl == null ? new String[0] : filterUselessUrl;
    }
}
