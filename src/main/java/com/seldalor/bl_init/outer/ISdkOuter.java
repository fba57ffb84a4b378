/*
 * Declares the outward SDK operations: start-up and exit, login and logout, role reports as JSON,
 * payment, delivery of the login result, and registration of one union callback.
 */
package com.seldalor.bl_init.outer;

import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.interfaces.callback.UnionSdkCallback;

import org.json.JSONObject;

public interface ISdkOuter {
    void init();
    void login();
    void logout();
    void exit();
    void uploadRoleAction(JSONObject jsonObject);
    void uploadRoleInfo(JSONObject jsonObject);
    void pay(SdkPayInfo payInfo);
    void onLoginResponse(SdkResultUserInfo userInfo);
    void registerUnionCallback(UnionSdkCallback callback);
}
