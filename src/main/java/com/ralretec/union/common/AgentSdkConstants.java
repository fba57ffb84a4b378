/*
 * Static constants for the agent SDK type and the union hosts. Each host is looked up by key in
 * the JSON asset once, when the class initialises, and stays fixed for the process.
 */
package com.ralretec.union.common;

import android.content.Context;

import com.ralretec.union.common.common.UnionSDKManager;
import com.seldalor.union.b_common.common.AssetsUtil;
import com.seldalor.union.b_common.utils.LogUtil;

import org.json.JSONObject;

/**
 * Union server hosts, read from the same settings file as DomainConfigUtil's hosts. They are read
 * when this class is first loaded (through UnionUrl), so UnionSDKManager.init must have run before.
 */
public class AgentSdkConstants {
    private static final String DOMAIN_CONFIG = "sdk_domain_config.json";

    /** Kind of agent SDK this build is; "xiyou" would make UnionUrl report sdk_type 2. */
    public static final String AGENT_SDK_TYPE = "dlhm";

    public static final String ZEUS_HOST = host("zeus");
    public static final String DLHM_GAME_HOST = host("dlhm_game");
    public static final String ZEUS_DATA_HOST = host("zeus_data");

    private static String host(String key) {
        Context context = UnionSDKManager.getInstance().getCommonContext();
        try {
            // optString gives "" for a missing key, so a missing key and an unreadable file both
            // leave the host empty; e.g. {"zeus":"a.b"} sets ZEUS_HOST to "a.b" and leaves the
            // other two hosts empty.
            return new JSONObject(AssetsUtil.readAssetsFile(context, DOMAIN_CONFIG)).optString(key);
        } catch (Exception e) {
            LogUtil.e("AgentSdkConstants: no host " + key + " in " + DOMAIN_CONFIG + ": " + e.getMessage());
            return "";
        }
    }
}
