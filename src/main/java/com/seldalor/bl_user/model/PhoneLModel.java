/*
 * Adds two phone-number requests to the inherited SMS-code calls: a check of whether a number is
 * already registered, and a login by number plus SMS code. Both post through BHttpUtil with a
 * BaseLoginCallback, which unwraps the response before the result reaches the caller's
 * OnBaseCallback.
 */
package com.seldalor.bl_user.model;

import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_user.model.base.BaseLoginModel;
import com.seldalor.http_common.BHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PhoneLModel extends BaseLoginModel {

    /**
     * description :校验手机号是否已注册
     */
    public void checkTelExists(String telNum, OnBaseCallback<Boolean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("tel_num", telNum);
        BHttpUtil.post(UrlConstants.USER_URL.MEMBER_CHECK_PHONE_REGISTER_URL, map, new BaseLoginCallback() {
            @Override
            protected void onFail(int code, String errMsg, JSONObject obj) {
                // Failure reports false as the typed value, alongside the code and message.
                callback.onFail(false, code, errMsg);

            }

            @Override
            protected void onSuccess(JSONObject content) {
                // When the response's content is a string rather than an object, BaseLoginCallback
                // passes the whole response and optString reads that string. If content is missing
                // the result is empty, which counts as not registered.
                String result = content.optString("content");
                if (result.equals("registed")) callback.onSuccess(true);
                else callback.onSuccess(false);

            }
        });
    }

    /**
     * description :动态密码登录
     */
    public void phoneLogin(String telNumber, String verifyCode, OnBaseCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("tel_num", telNumber);
        map.put("verify_code", verifyCode);
        map.put("is_first_in", isFirstIn());
        // reg_type is always the fixed value 1, the same as in phoneRegister.
        map.put("reg_type", 1);
        BHttpUtil.post(UrlConstants.USER_URL.MEMBER_CLIENT_PHONE_AUTHORIZE_URL, map, new BaseLoginCallback() {
            @Override
            protected void onFail(int code, String errMsg, JSONObject obj) {
                callback.onFail(obj, code, errMsg);
            }

            @Override
            protected void onSuccess(JSONObject content) {
                callback.onSuccess(content);
            }
        });
    }


}
