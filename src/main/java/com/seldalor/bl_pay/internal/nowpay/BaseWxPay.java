/*
 * Records a WeChat pay click statistic, then runs the inherited PayManager pay flow; concrete
 * subclasses supply the payment step.
 */
package com.seldalor.bl_pay.internal.nowpay;

import android.app.Activity;

import com.seldalor.bl_base.interfaces.callback.CommonCallback;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_pay.internal.PayManager;

import org.json.JSONObject;

/**
 * Describe: 微信
 */
public abstract class BaseWxPay extends PayManager {

    @Override
    public void pay(Activity activity, JSONObject jsonObject, CommonCallback<Object> callback) {
        // This is logged before delegating, so the click counts even if the payment later fails.
        StatisticDataHelper.event("dl_sdk_pay_wechat_click");
        super.pay(activity, jsonObject, callback);
    }
}
