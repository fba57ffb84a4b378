/*
 * Shared parent of the Alipay channels. It records the dl_sdk_pay_alipay_click statistics event
 * before passing on to PayManager.pay, so each Alipay attempt is counted even if starting the
 * payment then fails.
 */
package com.seldalor.bl_pay.internal.ali;

import android.app.Activity;

import com.seldalor.bl_base.interfaces.callback.CommonCallback;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_pay.internal.PayManager;

import org.json.JSONObject;

/**
 * 支付宝基类
 */
public abstract class BaseAlipay extends PayManager {
    @Override
    public void pay(Activity activity, JSONObject data, CommonCallback<Object> unionCallback) {
        // 支付宝点击事件
        StatisticDataHelper.event("dl_sdk_pay_alipay_click");
        super.pay(activity, data, unionCallback);
    }
}
