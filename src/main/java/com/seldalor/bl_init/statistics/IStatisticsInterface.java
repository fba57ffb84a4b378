/*
 * Lifecycle and event contract shared by the statistics manager and each partner: application and
 * activity creation, activation, registration, login, role data, completed payments, and pause and
 * resume.
 */
package com.seldalor.bl_init.statistics;

import android.app.Activity;
import android.app.Application;

import com.seldalor.base_api.bean.SdkRoleInfo;
import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.bean.SdkPayInfo;

public interface IStatisticsInterface {
    void onApplicationCreate(Application application);

    void active();

    void register(String method);

    void onActivityCreate(Activity activity);

    void login(String userGameId, SdkUserInfo sdkUserinfo);

    void uploadUserData(SdkRoleInfo sdkRoleInfo);

    void payComplete(SdkPayInfo sdkPayInfo);

    void onPause();

    void onResume();

}
