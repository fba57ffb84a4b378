/*
 * Holds one lazily parsed JSON object of base URLs in a process-wide singleton and answers
 * per-host lookups from it.
 */
package com.seldalor.union.b_common.domain_config;

import android.content.Context;

import com.seldalor.union.b_common.common.AssetsUtil;
import com.seldalor.union.b_common.utils.LogUtil;

import org.json.JSONObject;

/**
 * The SDK's base URLs, read from assets/sdk_domain_config.json (one key per host). Both the union
 * layer and the init module call init; the first call reads the file and later calls keep it.
 * Each getter gives the URL without a trailing slash.
 */
public class DomainConfigUtil {
    private static final String CONFIG_FILE = "sdk_domain_config.json";
    private static final DomainConfigUtil INSTANCE = new DomainConfigUtil();
    private JSONObject mConfig;

    private DomainConfigUtil() {
    }

    public static DomainConfigUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Once a parse has succeeded the object is kept; after a failed one mConfig is still null,
        // so the next init call reads the asset again.
        if (mConfig != null) {
            return;
        }
        try {
            // A missing asset yields an empty string, which the JSONObject constructor rejects, so
            // that case also lands in the catch.
            mConfig = new JSONObject(AssetsUtil.readAssetsFile(context, CONFIG_FILE));
        } catch (Exception e) {
            LogUtil.e("DomainConfigUtil: " + CONFIG_FILE + " unreadable: " + e);
        }
    }

    private synchronized String host(String key) {
        String url = mConfig == null ? "" : mConfig.optString(key);
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public String getAuthorize() {
        return host("authorize");
    }

    public String getPay() {
        return host("pay");
    }

    public String getM() {
        return host("m");
    }

    public String getData() {
        return host("data");
    }

    public String getGame() {
        return host("game");
    }

    public String getElog() {
        return host("elog");
    }

    public String getSpirit() {
        return host("spirit");
    }
}
