/*
 * Builds small request-parameter maps from the UnionSdkInfo and DeviceInfo singletons and from
 * preferences. Each getter except getDeviceInfo creates a new map on every call and reads values
 * at call time, with no caching here.
 */
package com.ralretec.union.common.common;

import android.content.Context;

import com.ralretec.union.common.utils.PreferenceUtil;

import java.util.HashMap;

public class NetworkInfo {
	private static final String AD_ID = "ad_id";
	private static final String DEFAULT_AD_ID = "dlhm_default";
    public static HashMap<String, Object> getGameInfo() {
        HashMap<String, Object> gameInfo = new HashMap<String, Object>();
        // A null game ID becomes "0", and a null app name becomes a fixed label that includes a
        // trailing space.
        gameInfo.put("game_id", UnionSdkInfo.getInstance().getGameId() == null ? "0" : UnionSdkInfo.getInstance().getGameId());
        gameInfo.put("game_name", DeviceInfo.getInstance().getAppName() == null ? "dlhm " : DeviceInfo.getInstance().getAppName());
        gameInfo.put("game_ver", DeviceInfo.getInstance().getVersionName());
        gameInfo.put("game_ver_code", DeviceInfo.getInstance().getVersionCode());
        return gameInfo;
    }
    
    public static HashMap<String, Object> getOthers() {
        HashMap<String, Object> others = new HashMap<String, Object>();
        others.put("client_time_zone", DeviceInfo.getInstance().getCurrentTimeZone());
        // Whole seconds since the epoch; integer division truncates, so 1500 ms gives 1.
        others.put("client_ts", System.currentTimeMillis() / 1000L);
        return others;
    }
    
    /**
    * 平台ID
    */
    public static HashMap<String, Object> getChannelPlatForm(final Context context) {
        HashMap<String, Object> platForm = new HashMap<String, Object>();
        // DEFAULT_AD_ID is used when the preference has no ad_id entry.
        platForm.put(AD_ID, PreferenceUtil.getString(context, AD_ID, DEFAULT_AD_ID));
        return platForm;

    }
    
    /**
    * 代理渠道
    */
    public static HashMap<String, Object> getChannelAgent() {
        HashMap<String, Object> channelAgent = new HashMap<String, Object>();
        channelAgent.put("channel_id", UnionSdkInfo.getInstance().getChannelId());
        channelAgent.put("game_channel_id", UnionSdkInfo.getInstance().getGameChannelId());
        return channelAgent;
    }
    
    public static HashMap<String, Object> getDeviceInfo() {
        return DeviceInfo.getInstance().getExtraData();
    }

}
