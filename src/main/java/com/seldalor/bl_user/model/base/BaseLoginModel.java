/*
 * Base for the login models: it holds the SMS-code send and check requests and defines the two
 * callback layers that every request uses. BHttpUtil delivers the raw response to a
 * BaseLoginCallback, which parses the JSON, checks ret against the success code and calls
 * onSuccess or onFail. Each request's anonymous subclass then forwards the result to the caller's
 * OnBaseCallback. Parse errors and transport failures also end in onFail, with a null response
 * object.
 */
package com.seldalor.bl_user.model.base;

import com.seldalor.bl_base.base.mvvm.model.BaseModel;
import com.seldalor.bl_base.common.constants.NetworkConstants;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.http_common.BHttpUtil;
import com.seldalor.http_common.callback.BHttpCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginModel extends BaseModel {

    private static final String ERROR_DATA_PARSER = "数据解析失败";
    private static final String ERROR_NORMAL_MSG = "网络错误~";
    public static final int ERROR_NORMAL_CODE = -1;

    /**
     * description :获取短信验证码
     */
    public void getSmsVerify(String telNum, String type, OnBaseCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("tel_num", telNum);
        map.put("type", type);
        map.put("type", "xy_common");
        map.put("message_flag", 2);
        BHttpUtil.post(UrlConstants.USER_URL.MEMBER_SEND_VERIFY_CODE_URL, map, new BaseLoginCallback() {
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

    /**
     * description :校验短信验证码
     */
    public void verifyPhone(String telNumber, String verifyCode, OnBaseCallback<JSONObject> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("tel_num", telNumber);
        map.put("verify_code", verifyCode);
        // union_event is fixed to loginOrRegister for every verification request.
        map.put("union_event", "loginOrRegister");
        BHttpUtil.post(UrlConstants.USER_URL.MEMBER_CHECK_PHONE_VERIFY_CODE_URL, map, new BaseLoginCallback() {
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

    /**
     * onResponse and onFailure are final, so subclasses only ever see the unwrapped outcome
     * through onSuccess and onFail.
     */
    public abstract static class BaseLoginCallback implements BHttpCallback {
        @Override
        public final void onResponse(String response) {
            try {
                JSONObject res = new JSONObject(response);
                // optInt gives 0 when ret is missing or not a number, so such a response goes to
                // onFail unless the success code is itself 0.
                int code = res.optInt("ret");
                if (code == NetworkConstants.Status.SUCCESS.getCode()) {
                    // fall back to the whole response when there is no "content" object
                    JSONObject content = res.optJSONObject("content");
                    if (content == null) onSuccess(res);
                    else
                        onSuccess(content);
                } else {
                    // The whole response is passed as obj so that callers can read extra error
                    // fields.
                    onFail(code, res.optString("msg"), res);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON gets the shared normal-error code and message from
                // NetworkConstants, and there is no object to pass.
                onFail(NetworkConstants.Status.ERROR_NORMAL_CODE.getCode(), NetworkConstants.Status.ERROR_NORMAL_CODE.getMsg(), null);
            }
        }

        @Override
        public final void onFailure(int code, IOException e) {
            e.printStackTrace();
            // Transport errors keep the HTTP layer's code but replace its message with a fixed
            // network-error text.
            onFail(code
                    , ERROR_NORMAL_MSG
                    , null);
        }

        protected abstract void onSuccess(JSONObject content);

        protected abstract void onFail(int code, String errMsg, JSONObject obj);

    }


    /**
     * T serves both as the success value and as an optional failure payload, which may be null or
     * a default such as false.
     */
    public interface OnBaseCallback<T> {
        public void onFail(T fail, int code, String errMsg);

        public void onSuccess(T success);
    }


}
