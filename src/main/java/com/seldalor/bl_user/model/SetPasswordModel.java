/*
 * Sends the two requests that set a password after SMS verification: resetting it for a number and
 * registering a new account by phone. Both hash the plain password on the client before posting.
 * They relay the unwrapped response through BaseLoginModel's callback types, even though this
 * class extends BaseModel directly.
 */
package com.seldalor.bl_user.model;

import com.seldalor.bl_base.base.mvvm.model.BaseModel;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_user.model.base.BaseLoginModel;
import com.seldalor.common_utils.EncryptUtil;
import com.seldalor.http_common.BHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetPasswordModel extends BaseModel {

    /**
     * description :重置下密码
     */
    public void resetPassword(String telNum, String verifyCode, String password, BaseLoginModel.OnBaseCallback<JSONObject> callback) {
        Map map = new HashMap<>();
        map.put("tel_num", telNum);
        map.put("verify_code", verifyCode);
        // The value sent is md5(password + md5(password)). For "abc", the digest of "abc" is
        // appended to "abc" and that joined string is hashed again, so the plain text is not sent
        // in this request.
        map.put("password", EncryptUtil.md5(password + EncryptUtil.md5(password)));
        BHttpUtil.post(UrlConstants.USER_URL.OAUTH_FORGET_PASSWORD, map, new BaseLoginModel.BaseLoginCallback() {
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
     * description :手机号注册
     */
    public void phoneRegister(String telNum, String verifyCode, String password, BaseLoginModel.OnBaseCallback<JSONObject> callback) {
        Map map = new HashMap<>();
        map.put("tel_num", telNum);
        map.put("verify_code", verifyCode);
        // Unlike resetPassword, registration also sends is_first_in and reg_type 1, as phoneLogin
        // does.
        map.put("is_first_in", isFirstIn());
        map.put("reg_type", 1);
        // This is the same derivation as resetPassword, so the same text produces the same value
        // in both requests.
        map.put("password", EncryptUtil.md5(password + EncryptUtil.md5(password)));
        BHttpUtil.post(UrlConstants.USER_URL.MEMBER_REGISTER_BY_TEL_URL, map, new BaseLoginModel.BaseLoginCallback() {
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
