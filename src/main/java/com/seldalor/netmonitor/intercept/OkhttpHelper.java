/*
 * Installs an interceptor on BHttpUtil's client that reports each failed call and lets the outcome
 * pass through unchanged. Only requests made through BHttpUtil are seen, and installing replaces
 * any interceptor set there earlier.
 */
package com.seldalor.netmonitor.intercept;

import android.content.Context;

import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.http_common.BHttpUtil;
import com.seldalor.netmonitor.helper.NetReportHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Hook into the OkHttp stack: an interceptor on BHttpUtil's client reports every request that
 * fails (no answer, or a status other than 2xx) to the log server.
 */
public class OkhttpHelper implements INetIntercept {
    /**
     * Read on each intercepted request, so a later setFilterUselessUrl applies from then on.
     */
    private String[] mFilterUselessUrl = new String[0];

    @Override
    public void setContext(Context context) {
    }

    @Override
    public void startMonitor() {
        HmLogUtils.d("OkhttpHelper startMonitor");
        BHttpUtil.setInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String url = chain.request().url().toString();
                Response response;
                try {
                    response = chain.proceed(chain.request());
                } catch (IOException e) {
                    NetReportHelper.reportFailedRequest("okhttp", url, String.valueOf(e), mFilterUselessUrl);
                    // Rethrown after reporting so BHttpUtil still sees the failure and calls
                    // onFailure with 4097.
                    throw e;
                }
                if (!response.isSuccessful()) {
                    // The non-2xx response is still returned; the report only adds a record, for
                    // example desc "<url> HTTP 404".
                    NetReportHelper.reportFailedRequest("okhttp", url, "HTTP " + response.code(), mFilterUselessUrl);
                }
                return response;
            }
        });
    }

    @Override
    public void setFilterUselessUrl(String[] filterUselessUrl) {
        mFilterUselessUrl = filterUselessUrl == null ? new String[0] : filterUselessUrl;
    }
}
