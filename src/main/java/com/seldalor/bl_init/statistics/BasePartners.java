/*
 * Shared base for ad-attribution partners: it keeps the application, records the first activation
 * time once, and sends role level-ups to a hook. Its main path is reportPayWithServer, which asks
 * the server for a day limit and an amount. That path then calls one of three overridable hooks:
 * reportPay, reportPayServerNotAllow or reportPayOverTime. onApplicationCreate must run before
 * active or any pay report, because both read preferences through the stored application.
 */
package com.seldalor.bl_init.statistics;

import android.app.Activity;
import android.app.Application;

import com.seldalor.base_api.bean.SdkRoleInfo;
import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.bean.SdkLoginResponse;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.interfaces.callback.CommonCallback;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_init.statistics.helper.StatisticsHelper;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;

import org.json.JSONObject;

/**
 * Subclasses override only the hooks they need; every interface method has a default here, most of
 * them empty.
 */
public abstract class BasePartners implements IStatisticsInterface {

    /**
     * Set only in onApplicationCreate and used as the context for every preference read and write.
     */
    protected Application mApplication;

    /**
     * Preference key under which the first activation time is kept as whole seconds in an int.
     */
    public static final String FIRST_ACTIVE_GAME_TIME = "first_active_game_time";

    public BasePartners() {

    }

    @Override
    public void active() {
        firstActive();
    }

    @Override
    public void register(String method) {

    }

    @Override
    public void onApplicationCreate(Application application) {
        mApplication = application;
    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void login(String userGameId, SdkUserInfo sdkUserInfo) {

    }

    @Override
    public final void uploadUserData(SdkRoleInfo sdkRoleInfo) {
        // Only role action 3 reaches upgrade; other actions are dropped, and the method is final
        // so subclasses hook upgrade instead.
        if (sdkRoleInfo.getAction() == 3) {
            upgrade(sdkRoleInfo);
        }
    }

    @Override
    public void payComplete(SdkPayInfo sdkPayInfo) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    protected void upgrade(SdkRoleInfo sdkRoleInfo) {

    }

    /**
     * Sends the charge, the login's created-at value and the union user id to the server, then
     * picks a hook from the reply. A money of -1 leads to reportPayServerNotAllow. A day window
     * not yet used up leads to reportPay with the server amount. Otherwise reportPayOverTime is
     * called. Any failure leads to reportPay at full price.
     */
    protected void reportPayWithServer(SdkPayInfo sdkPayInfo) {
        SdkLoginResponse sdkLoginResponse = ((ILoginModule) ModuleApi.getModuleApi("user_api")).getSdkLoginResponse();
        // The charge is sent as the raw total_charge string, the same unit that the failure path
        // divides by 100.
        StatisticsHelper.payEventControl(sdkPayInfo.getTotal_charge() + "", sdkLoginResponse.getCreatedAt(), sdkLoginResponse.getUnionUserId(), new CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                HmLogUtils.d("reportPayWithServer-----onSuccess" + jsonObject);
                // A reply without a content object is taken as a failure: full price.
                if (jsonObject == null) {
                    onFailure("返回空");
                    return;
                }
                // optInt gives 0 for a missing key, so a reply without "date" makes the window
                // zero seconds and falls through to reportPayOverTime.
                int days = jsonObject.optInt("date");
                int custom = jsonObject.optInt("money");

                if (custom == -1) {
                    //官方数据不做上报，需要把本地的也屏蔽了
                    HmLogUtils.d("server return not report");
                    reportPayServerNotAllow(sdkPayInfo);
                    return;
                }

                //1、查看本地激活时间，进行天数除法，超过天数则不做上报，否则进行非官方渠道的上报
                if (checkCanReportLocal(days)) {
                    //上报定制金额
                    reportPay(sdkPayInfo, custom);
                    return;
                }
                //超时也做一次官方数据激活
                reportPayOverTime(sdkPayInfo);
            }

            @Override
            public void onFailure(String msg) {
                HmLogUtils.e("reportPayWithServer------" + msg);
                //网络异常则默认为原价上报
                reportPay(sdkPayInfo, sdkPayInfo.getTotal_charge() / 100);
            }
        });
    }

    /**
     * Returns true while the time since first activation is under days × 86400 seconds. Example:
     * with days 7 the limit is 604800, so an install activated 100000 seconds ago passes. If no
     * activation time was ever stored, the stored value is 0 and the elapsed time equals the
     * current epoch seconds, so the check fails.
     */
    private boolean checkCanReportLocal(int days) {
        int firstTime = PreferenceUtil.getInt(mApplication, FIRST_ACTIVE_GAME_TIME);
        long now = System.currentTimeMillis() / 1000;
        long use = now - firstTime;
        int canUse = 3600 * 24 * days;
        HmLogUtils.d("checkCanReportLocal:" + use + "->" + canUse);
        HmLogUtils.d("checkCanReportLocal first_time:" + firstTime + "-> now_time:" + (System.currentTimeMillis()) / 1000);
        if (System.currentTimeMillis() / 1000 - firstTime >= canUse) {
            HmLogUtils.d("checkCanReportLocal timeout not report");
            return false;
        }
        return true;
    }


    private void firstActive() {
        // Writes only when nothing is stored yet, so later calls to active keep the first
        // activation time.
        if (PreferenceUtil.getInt(mApplication, FIRST_ACTIVE_GAME_TIME) == 0) {
            PreferenceUtil.putInt(mApplication, FIRST_ACTIVE_GAME_TIME, (int) (System.currentTimeMillis() / 1000));
        }
    }

    /**
     * 定制某些平台上报的金额内容
     *
     * @param sdkPayInfo
     * @param money      custom money
     */
    protected void reportPay(SdkPayInfo sdkPayInfo, int money) {

    }

    protected void reportPayServerNotAllow(SdkPayInfo sdkPayInfo) {

    }

    protected void reportPayOverTime(SdkPayInfo sdkPayInfo) {

    }

    /**
     * Builds a new pay info that copies the product fields, currency and order number but replaces
     * the charge. money is in whole units and is multiplied by 100, so 6 becomes 600. Fields not
     * listed here are left at their defaults.
     */
    protected SdkPayInfo copySdkPayInfo(SdkPayInfo sdkPayInfo, int money) {
        SdkPayInfo temp = new SdkPayInfo();
        temp.setProduct_amount(sdkPayInfo.getProduct_amount());
        temp.setProduct_name(sdkPayInfo.getProduct_name());
        temp.setProduct_id(sdkPayInfo.getProduct_id());
        temp.setCurrency_code(sdkPayInfo.getCurrency_code());
        //此处输入定制的金额
        temp.setTotal_charge(money * 100);
        temp.setOut_trade_no(sdkPayInfo.getOutTradeNo());
        return temp;
    }
}
