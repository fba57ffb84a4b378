/*
 * Chooses one partner implementation from the ANALYSIS_SDK_TYPE config value, then forwards every
 * interface call to it unchanged. onApplicationCreate must be the first call, because it creates
 * the delegate and every other method dereferences it.
 */
package com.seldalor.bl_init.statistics;

import android.app.Activity;
import android.app.Application;

import com.seldalor.base_api.bean.SdkRoleInfo;
import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_init.statistics.impl.BaiDuNewStatistics;
import com.seldalor.bl_init.statistics.impl.DefaultStatistics;
import com.seldalor.bl_init.statistics.impl.GdtNewStatistics;
import com.seldalor.bl_init.statistics.impl.JrttNewStatistics;
import com.seldalor.common_utils.XmlUtil;

public class StatisticsManager implements IStatisticsInterface {

    /**
     * Stays null until onApplicationCreate runs; the manager never replaces it with a fallback
     * afterwards.
     */
    private IStatisticsInterface mStatisticsImpl;

    @Override
    public void onApplicationCreate(Application application) {
        // Matching is exact and case-sensitive: "jrtt", "baidu" and "gdt" select a partner, and
        // any other value falls to DefaultStatistics. A null config value would throw here before
        // any choice is made.
        String statistics_type = XmlUtil.getStringValue(application, "ANALYSIS_SDK_TYPE");
        if (statistics_type.equals("jrtt")) {
            mStatisticsImpl = new JrttNewStatistics();
        } else if (statistics_type.equals("baidu")) {
            mStatisticsImpl = new BaiDuNewStatistics();
        } else if (statistics_type.equals("gdt")) {
            mStatisticsImpl = new GdtNewStatistics();
        } else {
            mStatisticsImpl = new DefaultStatistics();
        }
        // The chosen partner gets the application right away, so BasePartners subclasses have
        // their context before active is forwarded.
        mStatisticsImpl.onApplicationCreate(application);
    }

    @Override
    public void active() {
        // Every forwarding method below has this same one-line shape and adds no checks of its
        // own.
        mStatisticsImpl.active();
    }

    @Override
    public void register(String method) {
        mStatisticsImpl.register(method);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        mStatisticsImpl.onActivityCreate(activity);
    }

    @Override
    public void login(String userGameId, SdkUserInfo sdkUserinfo) {
        mStatisticsImpl.login(userGameId, sdkUserinfo);
    }

    @Override
    public void uploadUserData(SdkRoleInfo sdkRoleInfo) {
        mStatisticsImpl.uploadUserData(sdkRoleInfo);
    }

    @Override
    public void payComplete(SdkPayInfo sdkPayInfo) {
        mStatisticsImpl.payComplete(sdkPayInfo);
    }

    @Override
    public void onPause() {
        mStatisticsImpl.onPause();
    }

    @Override
    public void onResume() {
        mStatisticsImpl.onResume();
    }


}
