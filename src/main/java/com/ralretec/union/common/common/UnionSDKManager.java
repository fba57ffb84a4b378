/*
 * Static init passes the application context to the shared SDK singletons in order: domain config,
 * then the stored context, then SDK info, then device info. The ISDKInterface lifecycle and
 * statistics hooks do nothing; getCommonContext returns the context saved by init, which stays
 * null until init has run.
 */
package com.ralretec.union.common.common;

import android.app.Activity;
import android.content.Context;

import com.seldalor.union.b_common.domain_config.DomainConfigUtil;
import com.seldalor.union.b_common.utils.LogUtil;

public class UnionSDKManager implements ISDKInterface {

    private static UnionSDKManager instance = new UnionSDKManager();
    /**
     * Static, so every instance sees the same context, and only init assigns it.
     */
    private static Context context;
    public static void init(Context context) {
        LogUtil.d("SDKManager init");
        DomainConfigUtil.getInstance().init(context);
        UnionSDKManager.context = context;
        UnionSdkInfo.getInstance().initSdk(context);
        DeviceInfo.getInstance().onApplicationContext(context);
    }

    public static UnionSDKManager getInstance(){
        return instance;
    }

    @Override
    public void enableStatistics() {

    }

    @Override
    public void disableStatistics() {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public Context getCommonContext() {
        return context;
    }
}
