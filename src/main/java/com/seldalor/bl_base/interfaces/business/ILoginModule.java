/*
 * Contract for the module registered under USER_API. It builds operator config from a property
 * value, handles login, logout and the login response, and shows the user center, exit and third
 * dialogs. It also exposes the current user and login response.
 */
package com.seldalor.bl_base.interfaces.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.bean.SdkLoginResponse;

public interface ILoginModule {

    void buildOperatorsConfig(String propValue);

    void login();

    void onLoginResponse(SdkUserInfo code);

    void logout();

    void showUserCenterDialog(Activity activity, String url);

    void onEnterServer();

    void showExitDialog();

    Dialog showThirdDialog(Context context, String url);

    void showThirdDialog(String url, boolean isThird);

    SdkUserInfo getSdkUserInfo();

    SdkLoginResponse getSdkLoginResponse();

}
