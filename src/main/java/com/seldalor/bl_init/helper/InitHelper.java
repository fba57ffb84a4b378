/*
 * Static wrappers around SDK server calls made through BHttpUtil.post. Each builds a parameter
 * map, sends it to a URL from UrlConstants, and turns the reply into a CommonCallback result, a
 * call into the user module, or just a log line. The only state kept is sReportConfig, filled by
 * requestVirtualCode. Replies with useful data are read from their "content" object, and a missing
 * object counts as failure in requestVirtualCode and getSpiritInfo.
 */
package com.seldalor.bl_init.helper;

import com.seldalor.bl_base.common.bean.SdkSwitchInfo;
import com.seldalor.bl_base.common.constants.SdkConstants;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.interfaces.callback.CommonCallback;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.dlhm_base.utils.GsonCreator;
import com.seldalor.http_common.BHttpUtil;
import com.seldalor.http_common.callback.BHttpCallback;
import com.seldalor.http_common.callback.SdkCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InitHelper {
    /**
     * Stays null until requestVirtualCode succeeds and is overwritten on each success, possibly
     * with null when the reply has no "report_config" object. Public and unsynchronised, so
     * readers see whatever the last reply set.
     */
    public static JSONObject sReportConfig;

    /**
     * 请求虚拟码信息
     *
     * @param commonCallback
     */
    public static void requestVirtualCode(final CommonCallback<String> commonCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("aaa", "aaa");
        BHttpUtil.post(UrlConstants.INIT_URL.MEMBER_GET_VIRTUAL_CODE_INFO, map
                , new SdkCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONObject contentObject = jsonObject.optJSONObject("content");
                        // A reply without a "content" object is reported as failure with the
                        // server's "msg" text, and sReportConfig keeps its old value.
                        if (contentObject == null) {
                            commonCallback.onFailure(jsonObject.optString("msg"));
                            return;
                        }
                        // optString gives an empty string when "virtual_code" is absent, so
                        // success can carry "".
                        String code = contentObject.optString("virtual_code");
                        // Stored before the callback runs, so code in onSuccess can already read
                        // the new config.
                        sReportConfig = contentObject.optJSONObject("report_config");
                        commonCallback.onSuccess(code);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        commonCallback.onFailure(msg);
                    }
                });
    }

    /**
     * 获取运营商配置
     */
    public static void requestOperatorsConfig() {
        Map<String, Object> map = new HashMap<>();
        // Sends the SDK version together with a fixed "is_new_version" flag of "1".
        map.put("bl_sdk", SdkConstants.SDK_VER);
        map.put("is_new_version", "1");
        BHttpUtil.post(UrlConstants.USER_URL.MEMBER_OPERATORS_CONFIG_URL, map,
                new BHttpCallback() {

                    @Override
                    public void onResponse(String response) {
                        // The raw response string, not parsed here, is handed to the module
                        // registered as "user_api", which must implement ILoginModule.
                        HmLogUtils.d("requestOperatorsConfig：" + response);
                        ((ILoginModule) ModuleApi.getModuleApi("user_api")).buildOperatorsConfig(response);
                    }

                    @Override
                    public void onFailure(int code, IOException e) {
                        // Failures are only logged; no caller is told and nothing is retried.
                        HmLogUtils.e("requestOperatorsConfig：" + e);
                    }
                });
    }

    /**
     * 上报角色信息
     *
     * @param eventName
     */
    public static void reportRoleInfo(String eventName, String networkId, String accessToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("event", eventName);
        map.put("user_id", networkId);
        // Fire-and-forget: success and failure are only logged. The extra boolean flags and the
        // final null are passed through to BHttpUtil as they stand.
        BHttpUtil.post(UrlConstants.INIT_URL.UPLOAD_ROLE_INFO, map,
                true, true, true,
                true, false, new SdkCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        HmLogUtils.d("reportRoleInfo onFail " + msg);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        HmLogUtils.d("reportRoleInfo success");
                    }
                }, null);
    }

    /**
     * 角色行为数据收集
     */
    public static void reportRoleAction(int type, String level, String networkId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("level", level);
        map.put("user_id", networkId);
        // Like reportRoleInfo but uses the shorter post overload; type and level are sent as
        // given, with no range checks.
        BHttpUtil.post(UrlConstants.INIT_URL.UPLOAD_ROLE_ACTION, map,
                true, true, new SdkCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        HmLogUtils.d("reportRoleAction fail " + code + " s=" + msg);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        HmLogUtils.d("reportRoleAction success");
                    }
                });
    }

    /**
     * 业务激活
     *
     * @param unionCallback
     */
    public static void active(final CommonCallback<String> unionCallback) {
        // Sends no parameters; on success the reply's "msg" text, or "" when absent, goes to the
        // callback.
        BHttpUtil.post(UrlConstants.INIT_URL.MEMBER_ACTIVE_ACCEPT, null, new SdkCallback() {
            @Override
            public void onFail(int code, String msg) {
                unionCallback.onFailure(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                unionCallback.onSuccess(jsonObject.optString("msg"));
            }
        });
    }

    /**
     * 获取悬浮窗链接
     */
    public static void getSpiritInfo(final CommonCallback<JSONObject> callback) {
        BHttpUtil.post(UrlConstants.INIT_URL.FLOAT_LINK, null,
                new SdkCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        HmLogUtils.d("getSpiritInfo==>" + object.toString());
                        JSONObject contentObject = object.optJSONObject("content");
                        if (contentObject == null) {
                            // A missing "content" becomes a failure with a fixed message instead
                            // of the server's text.
                            callback.onFailure("返回空");
                        } else {
                            callback.onSuccess(contentObject);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        HmLogUtils.e("悬浮窗链接请求失败：" + msg);
                        callback.onFailure(msg);
                    }

                });
    }

    /**
     * 请求Sdk开关
     *
     * @param callback
     */
    public static void requestSdkSwitch(final CommonCallback<SdkSwitchInfo> callback) {
        BHttpUtil.post(UrlConstants.INIT_URL.SDK_SWITCH_URL, null, new SdkCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                HmLogUtils.d("requestSdkSwitch：" + object);
                // When "content" is absent, optString yields "", which Gson parses to null, so the
                // callback can receive a null SdkSwitchInfo. Malformed JSON makes Gson throw
                // inside this handler.
                SdkSwitchInfo info = GsonCreator.create().fromJson(object.optString("content"), SdkSwitchInfo.class);
                callback.onSuccess(info);
            }

            @Override
            public void onFail(int code, String msg) {
                HmLogUtils.e("requestSdkSwitch：" + msg);
                callback.onFailure(msg);
            }
        });
    }
}
