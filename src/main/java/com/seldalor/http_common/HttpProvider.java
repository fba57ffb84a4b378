/*
 * Connects the HTTP helper to the SDK lifecycle and to string getters for pages.
 * onApplicationCreate gives BHttpUtil the application context that getGame needs. The getters
 * reuse BHttpUtil's block builders and turn the result into JSON text with the shared Gson.
 */
package com.seldalor.http_common;

import android.app.Application;

import com.seldalor.base_api.base.common.AbsBaseLifeCycle;
import com.seldalor.base_api.http.IHttpProvider;
import com.seldalor.common_device.DeviceInfo;
import com.seldalor.dlhm_base.BaseSdkInfo;
import com.seldalor.dlhm_base.utils.GsonCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * The "http_assemble" service: gives BHttpUtil its context and hands the request blocks to web
 * pages as JSON text.
 */
public class HttpProvider extends AbsBaseLifeCycle implements IHttpProvider {

    private static final HttpProvider sInstance = new HttpProvider();

    private HttpProvider() {
    }

    public static HttpProvider getInstance() {
        return sInstance;
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        BHttpUtil.init(application);
    }

    @Override
    public String getDeviceInfo() {
        // The same device block every public request carries.
        return GsonCreator.create().toJson(BHttpUtil.getDevice());
    }

    /**
     * The ids that tell this install apart, for support pages.
     */
    @Override
    public String getDebugInfo() {
        Map<String, Object> debug = new HashMap<>();
        debug.put("app_id", BaseSdkInfo.getInstance().getAppId());
        debug.put("sdk_ver", BaseSdkInfo.getInstance().getSdkVersion());
        debug.put("virtual_code", BaseSdkInfo.getInstance().getVirtualCode());
        debug.put("oaid", DeviceInfo.getInstance().getOaid(null));
        // Read from a freshly built channel_platform block, so it is the empty string when no ad
        // id is known.
        debug.put("ad_id", BHttpUtil.getChannelPlatform().get("ad_id"));
        return GsonCreator.create().toJson(debug);
    }

    /**
     * The public blocks every request carries, unsigned.
     */
    @Override
    public String getPublicInfo() {
        // Null params skip verify and sign false skips the sign, leaving channel_platform, other,
        // device and game.
        return GsonCreator.create().toJson(BHttpUtil.appendParams(null, true, false));
    }
}
