/*
 * Reports start-app, register and purchase actions to the GDT action SDK and records each one
 * through StatisticsHelper under the user-action-set id. onApplicationCreate must run first. It
 * reads the secret key and action-set id from the XML config, keeps the application context and
 * initialises the SDK with the union app id from the init module. payComplete calls the base
 * payComplete and then the inherited reportPayWithServer. The reportPay hook copies the order with
 * the given amount, logs PURCHASE with its value and name, then records the pay event. Time-outs
 * only record an event.
 */
package com.seldalor.bl_init.statistics.impl;

import android.app.Application;
import android.content.Context;

import com.seldalor.bl_base.common.bean.SdkInfo;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_init.module.InitModule;
import com.seldalor.bl_init.statistics.BasePartners;
import com.seldalor.bl_init.statistics.helper.StatisticsHelper;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.XmlUtil;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

public class GdtNewStatistics extends BasePartners {

    private String mAppSecretKey;//优量汇分配的key

    private String mAppUserActionId;//优量汇分配的id

    /**
     * Holds the application stored by onApplicationCreate. It is null before that call, and active
     * passes it on to gdtSdkActive.
     */
    private Context context;

    @Override
    public void onApplicationCreate(Application context) {
        super.onApplicationCreate(context);
        mAppSecretKey = XmlUtil.getXmlTagWithKey(context,"APP_SECRET_KEY");
        mAppUserActionId = XmlUtil.getXmlTagWithKey(context,"USER_ACTION_SET_ID");
        HmLogUtils.d("appUserActionId："+mAppUserActionId);
        this.context = context;
        gdtInit(context);
    }

    @Override
    public void active() {
        super.active();
        gdtSdkActive(context);
    }

    @Override
    public void register(String loginName) {
        super.register(loginName);
        gdtRegister();
    }

    /**
     * 优量汇-初始化
     */
    private void gdtInit(Context context) {
        // The cast assumes the module registered as init_api is an InitModule. A null module or
        // null SdkInfo throws before GDTAction.init runs.
        InitModule initModule = (InitModule) ModuleApi.getModuleApi("init_api");
        SdkInfo sdkInfo = initModule.getSdkInfo();
        String ad_id = sdkInfo.getUnionAppId();
        HmLogUtils.e("gdtInit -> ad_id="+ad_id);
        GDTAction.init(context, mAppUserActionId, mAppSecretKey,ad_id);
    }

    /**
     * 优量汇-激活
     */
    private void gdtSdkActive(Context context) {
        GDTAction.logAction("START_APP");
        StatisticsHelper.eventRecord(StatisticsHelper.GDT_ACTIVE_OFFICIAL,mAppUserActionId,null);
    }

    private void gdtRegister(String... loginName){
        GDTAction.logAction("REGISTER");//注册事件
        StatisticsHelper.eventRecord(StatisticsHelper.GDT_REGISTER_OFFICIAL,mAppUserActionId,null);
    }

    /**
     * The SDK purchase log comes before the local record. realPayEvent skips a null order, but
     * eventRecord is called either way.
     */
    private void gdtPay(SdkPayInfo sdkPayInfo) {
        realPayEvent(sdkPayInfo);
        StatisticsHelper.eventRecord(StatisticsHelper.GDT_PAY_OFFICIAL,mAppUserActionId,sdkPayInfo);
    }

    /**
     * 优量汇-支付回调
     */
    @Override
    public void payComplete(SdkPayInfo info) {
        // There is no null check here, unlike the Baidu partner, so a null info reaches both the
        // base payComplete and reportPayWithServer.
        super.payComplete(info);
        reportPayWithServer(info);
    }

    @Override
    protected void reportPay(SdkPayInfo info, int money) {
        super.reportPay(info, money);
        // gdtPay reports the copy built from info and money, not info itself.
        SdkPayInfo sdkPayInfo = copySdkPayInfo(info, money);
        gdtPay(sdkPayInfo);
    }

    private void realPayEvent(SdkPayInfo sdk_info){
        if (sdk_info!=null) {
            try {
                JSONObject object=new JSONObject();
                // The purchase payload carries the order's total charge as value and its product
                // name as name.
                object.put("value",sdk_info.getTotal_charge());
                object.put("name",sdk_info.getProduct_name());
                GDTAction.logAction("PURCHASE",object);
                HmLogUtils.d("gdt proxy payComplete");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void reportPayOverTime(SdkPayInfo info) {
        StatisticsHelper.eventRecord(StatisticsHelper.GDT_PAY_TIME_OUT,mAppUserActionId,info);
    }
}
