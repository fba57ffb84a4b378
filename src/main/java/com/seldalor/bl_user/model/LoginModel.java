/*
 * Sends the account login requests: a guest registration that returns generated credentials, a
 * password or auto-token login, a one-click carrier-token login, and a query for whether to prompt
 * phone binding. Each method fills a parameter map, posts it with BHttpUtil and reports through a
 * BaseLoginModel.OnBaseCallback. Most responses go through BaseLoginCallback, which unwraps the
 * "content" object before onSuccess. checkBindTel parses the raw response itself so it can yield a
 * plain Boolean. No state is kept between calls, so the methods can be called in any order.
 */
package com.seldalor.bl_user.model;

import com.seldalor.bl_base.base.mvvm.model.BaseModel;
import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_user.model.base.BaseLoginModel;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.http_common.BHttpUtil;
import com.seldalor.http_common.callback.BHttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends BaseModel {

    /**
     * Only a millisecond timestamp is sent. On success the server's user_show_name and password
     * become a new SdkLoginUserInfo, marked non-auto and from the register page, with an empty
     * token.
     */
    public void touristLogin(BaseLoginModel.OnBaseCallback<SdkLoginUserInfo> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("time", System.currentTimeMillis());
        BHttpUtil.post(UrlConstants.USER_URL.MEMBER_RANDOM_USER_REGISTER_URL, map, new BaseLoginModel.BaseLoginCallback() {
            @Override
            protected void onSuccess(JSONObject content) {
                String userName = content.optString("user_show_name");
                String password = content.optString("password");
                SdkLoginUserInfo userInfo = new SdkLoginUserInfo();
                userInfo.setUserAccount(userName);
                userInfo.setPassword(password);
                userInfo.setIsFirstIn(isFirstIn());
                userInfo.setIsAuto(SdkLoginUserInfo.FALSE);
                userInfo.setPageTag(SdkLoginUserInfo.IS_FROM_PAGE_REGISTER);
                userInfo.setToken("");
                callback.onSuccess(userInfo);
            }

            @Override
            protected void onFail(int code, String errMsg, JSONObject obj) {
                // No user object exists on failure, so null is reported in place of the typed
                // value.
                callback.onFail(null, code, errMsg);
            }
        });
    }


    /**
     * description :docking api
     */
    public void login(SdkLoginUserInfo user, BaseLoginModel.OnBaseCallback<JSONObject> callback) {
        // Fields are read from user as they are. getIsAuto() must not be null, because equals is
        // called on it below to pick the endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("password", user.getPassword());
        map.put("user_name", user.getUserAccount());
        map.put("scope", "1");
        map.put("is_first_in", isFirstIn());
        map.put("is_auto", user.getIsAuto());
        map.put("page_tag", user.getPageTag());
        map.put("auto_login_token", user.getAutoToken());
        // Example: if getIsAuto() equals SdkLoginUserInfo.TRUE, the map goes to
        // MEMBER_CLIENT_AUTO_AUTHORIZE. Any other value sends the same map to the manual authorize
        // URL.
        BHttpUtil.post(user.getIsAuto().equals(SdkLoginUserInfo.TRUE) ? UrlConstants.USER_URL.MEMBER_CLIENT_AUTO_AUTHORIZE : UrlConstants.USER_URL.MEMBER_CLIENT_MANUAL_AUTHORIZE_URL, map, new BaseLoginModel.BaseLoginCallback() {
            @Override
            protected void onFail(int code, String errMsg, JSONObject obj) {
                // The whole response is passed on failure so the caller can read fields beyond ret
                // and msg.
                callback.onFail(obj, code, errMsg);
            }

            @Override
            protected void onSuccess(JSONObject content) {
                callback.onSuccess(content);
            }
        });
    }

    /**
     * description :运营商一键登录 docking api
     */
    public void operatorsLogin(String token, String accessToken, int oneClickType, BaseLoginModel.OnBaseCallback<JSONObject> callback) {
        // The carrier token, access token and one-click type are sent unchanged, and results are
        // relayed exactly as in login.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("access_token", accessToken);
        map.put("one_click_type", oneClickType);
        BHttpUtil.post(UrlConstants.USER_URL.MEMBER_OPERATORS_LOGIN_AUTHORIZE, map, new BaseLoginModel.BaseLoginCallback() {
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

    public void checkBindTel(String userName, BaseLoginModel.OnBaseCallback<Boolean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", userName);
        BHttpUtil.post(UrlConstants.USER_URL.OAUTH_CHECK_BIND_TEL, map, new BHttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    HmLogUtils.d(response);
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws if ret is missing, and that lands in the catch block below as
                    // a -1 parse error.
                    int ret = jsonObject.getInt("ret");
                    if (ret == 1) {
                        // Success needs a content object. If it is absent, getJSONObject throws
                        // and the parse-error path runs; a missing is_show_bind_tel flag yields
                        // false.
                        JSONObject content = jsonObject.getJSONObject("content");
                        callback.onSuccess(content.optBoolean("is_show_bind_tel"));
                    } else {
                        String errMsg = jsonObject.optString("msg");
                        // -2 marks a server-side rejection, which keeps it apart from the -1 parse
                        // error and the transport codes from onFailure.
                        callback.onFail(false, -2, errMsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFail(null, -1, "解析返回json错误");
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                // Transport failures keep the HTTP layer's code and the exception's message.
                callback.onFail(null, code, e.getMessage());
            }
        });
    }
}
