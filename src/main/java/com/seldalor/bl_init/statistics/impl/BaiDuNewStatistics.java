/*
 * Sends install, register and purchase actions to the Baidu action SDK and records each one
 * through StatisticsHelper.eventRecord, tagged with the configured action-set id.
 * onApplicationCreate reads the id and secret key from string resources and initialises the SDK.
 * onActivityCreate later fetches the OAID asynchronously and hands it to the SDK together with
 * clipboard and privacy settings. payComplete passes non-null orders to the inherited
 * reportPayWithServer. reportPay and reportPayOverTime are the overridden hooks that log a
 * purchase or a time-out.
 */
package com.seldalor.bl_init.statistics.impl;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_init.statistics.BasePartners;
import com.seldalor.bl_init.statistics.helper.StatisticsHelper;
import com.seldalor.common_device.DeviceInfo;
import com.seldalor.common_device.common.OaidManage;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.XmlUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuNewStatistics extends BasePartners {

    /**
     * Stays null or empty until initBaiduSdk has read it. The active, register and pay records
     * still pass it to eventRecord in that state.
     */
    private String baiduId;//百度后台分配的id

    private String baiduAppKey;//百度后台分配的key

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        initBaiduSdk(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // The OAID arrives through this callback, so the SDK receives it only when initOaid
        // delivers it. Clip is re-enabled here after initBaiduSdk turned it off before init.
        OaidManage.initOaid(mApplication, oaid -> {
            DeviceInfo.getInstance().setOaid(oaid);
            BaiduAction.setOaid(oaid);
            BaiduAction.enableClip(true);
            BaiduAction.setPrivacyStatus(1);
        });
    }

    private void initBaiduSdk(Application applicationContext) {
        baiduId = XmlUtil.getStringValue(applicationContext, "baidu_user_action_set_id");
        baiduAppKey = XmlUtil.getStringValue(applicationContext, "baidu_app_secret_key");
        HmLogUtils.d("baidu_action ="+baiduId);
        // Both values are required. If either is missing, BaiduAction.init is skipped and baiduId
        // keeps whatever was read.
        if (TextUtils.isEmpty(baiduId) || TextUtils.isEmpty(baiduAppKey)) {
            HmLogUtils.e("init baidu sdk fail appId or appKey is null");
            return;
        }
        BaiduAction.enableClip(false);
        // Long.parseLong throws NumberFormatException when the id resource is not a decimal
        // number, and nothing in this method catches it.
        BaiduAction.init(applicationContext, Long.parseLong(baiduId), baiduAppKey);
        BaiduAction.setPrintLog(true);
        BaiduAction.setActivateInterval(applicationContext, 7);
    }


    @Override
    public void active() {
        super.active();
        StatisticsHelper.eventRecord(StatisticsHelper.BAIDU_ACTIVE_OFFICAIL,baiduId,null);
    }

    @Override
    public void register(String loginName) {
        // loginName is not passed to the SDK or to the record.
        BaiduAction.logAction("REGISTER");
        StatisticsHelper.eventRecord(StatisticsHelper.BAIDU_REGISTER_OFFICAIL,baiduId,null);
    }

    @Override
    protected void reportPay(SdkPayInfo pay_info, int money) {
        try {
            // The amount logged is the total charge of the copy built from pay_info and money, not
            // of pay_info itself.
            SdkPayInfo info = copySdkPayInfo(pay_info, money);
            JSONObject object=new JSONObject();
            object.put("purchase_money",info.getTotal_charge());
            BaiduAction.logAction("PURCHASE",object);
            StatisticsHelper.eventRecord(StatisticsHelper.BAIDU_PAY_OFFICAIL,baiduId,info);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void payComplete(SdkPayInfo info) {
        // A null order is dropped, so reportPayWithServer never sees it.
        if (info == null) {
            return;
        }
        reportPayWithServer(info);
    }

    @Override
    protected void reportPayOverTime(SdkPayInfo pay_info) {
        StatisticsHelper.eventRecord(StatisticsHelper.BAIDU_PAY_TIME_OUT,baiduId,pay_info);
    }
}
