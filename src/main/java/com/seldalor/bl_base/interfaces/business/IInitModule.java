/*
 * Contract for the module registered under INIT_API. It exposes the application and the main
 * activity, starts login and logout, receives register, exit, pay and one-time login results, and
 * supplies SDK info, switch info and spirit info.
 */
package com.seldalor.bl_base.interfaces.business;

import android.app.Activity;
import android.app.Application;

import com.seldalor.bl_base.common.bean.SdkInfo;
import com.seldalor.bl_base.common.bean.SdkLoginResponse;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.common.bean.SdkSpiritInfo;
import com.seldalor.bl_base.common.bean.SdkSwitchInfo;

public interface IInitModule {

    Application getApplication();

    Activity getMainActivity();

    void login();

    void logout();

    void onRegister(String registerData);

    void onExitGame();

    void onPayResult(boolean success,String msg,SdkPayInfo payInfo,boolean relord);

    SdkInfo getSdkInfo();

    SdkSwitchInfo getSdkSwitchInfo();

    SdkSpiritInfo getSpiritInfo();

    void loginOnceResult(boolean flag, String msg, SdkLoginResponse loginInfo);
}
