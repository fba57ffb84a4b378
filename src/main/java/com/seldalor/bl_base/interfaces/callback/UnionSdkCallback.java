/*
 * Reports init, login and pay results as a flag with a message, plus exit and logout events.
 */
package com.seldalor.bl_base.interfaces.callback;

import com.seldalor.bl_base.common.bean.SdkLoginResponse;

public interface UnionSdkCallback {

    void onInitResult(boolean flag,String msg);

    void onLoginResult(boolean flag,String msg,SdkLoginResponse loginInfo);

    void onPayResult(boolean flag,String msg);

    void onExitGame();

    void onLogout();

}
