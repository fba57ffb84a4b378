/*
 * Builds endpoint URLs once, at class initialization, by joining host constants from
 * AgentSdkConstants with "/v1/" and a path. The fields are static and not final, so they can be
 * reassigned, but the derived URLs copy their roots when the class loads. Reassigning ROOT_URL
 * later does not change PAY_ORDER_ULR or the others.
 */
package com.ralretec.union.common.common;

import android.text.TextUtils;

import com.ralretec.union.common.AgentSdkConstants;

public class UnionUrl {


    /**
     * There are three roots. Most endpoints use ROOT_URL, DATA_URL and CHAT_CHECK_URL use
     * ROOT_DATA_URL, and ROOT_DLHM_URL is not used by the URLs built here.
     */
    private static String ROOT_URL = AgentSdkConstants.ZEUS_HOST +"/v1/";
    private static String ROOT_DLHM_URL = AgentSdkConstants.DLHM_GAME_HOST +"/v1/";
    private static String ROOT_DATA_URL = AgentSdkConstants.ZEUS_DATA_HOST +"/v1/";

    public static String PAY_ORDER_ULR = ROOT_URL + "payment/order";
    public static String ACTIVE_URL = ROOT_URL + "device/info";
    public static String CHANNLE_SIGN_URL = ROOT_URL + "channel/channelSign";
    public static String CHANNLE_PAY_SIGN_URL = ROOT_URL + "payment/channelOrderSign";
    public static String DATA_REPORT_URL = ROOT_URL + "data/statistic";
    public static String DATA_ROLE_REPORT_URL = ROOT_URL + "data/statisticRoleInfo";
    public static String MULTIPLE_DOMAIN = ROOT_URL + "multipleDomain";
    public static String DATA_URL = ROOT_DATA_URL + "data/getClickData";
    // 现版本更新
    public static String UPDATE_URL2 = ROOT_URL + "zgx/sdkVersionUpdateInfo";
    // 隐私协议
    public static String PRIVATE_RULES = ROOT_URL + "privateRules";

    public static String CHAT_CHECK_URL = ROOT_DATA_URL + "game/chatCheck";

    /**
     * Becomes "2" when the configured agent type is exactly "xiyou", and "1" for every other
     * value, including null.
     */
    public static String AGENT_SDK_TYPE = TextUtils.equals(AgentSdkConstants.AGENT_SDK_TYPE, "xiyou") ? "2" : "1";

}
