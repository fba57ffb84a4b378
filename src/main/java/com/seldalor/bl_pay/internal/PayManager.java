/*
 * Base class for the payment channels. pay stores the activity, the order JSON and the callback in
 * fields, copies the order fields into a new PayModel, and then runs the subclass's startPay on
 * the UI thread. startPay reads mActivity, mPayModel and mCallBack, so these fields hold values
 * only after pay has been called.
 */
package com.seldalor.bl_pay.internal;

import android.app.Activity;

import com.seldalor.bl_base.interfaces.callback.CommonCallback;

import org.json.JSONObject;

public abstract class PayManager implements IPay {

    protected Activity mActivity;
    protected JSONObject mDataObject;
    protected CommonCallback<Object> mCallBack;

    protected PayModel mPayModel;

    @Override
    public void pay(Activity activity, JSONObject data, CommonCallback<Object> unionCallback) {
        mActivity = activity;
        mDataObject = data;
        mCallBack = unionCallback;

        mPayModel = new PayModel();
        // optString and optInt return an empty string or 0 for a missing key, so startPay sees
        // those values instead of null.
        mPayModel.order_sn = mDataObject.optString("order_sn");
        mPayModel.pay_url = mDataObject.optString("pay_url");
        mPayModel.callback_url = mDataObject.optString("callback_url");
        mPayModel.payment_type_id = mDataObject.optInt("payment_type_id");
        mPayModel.source_url = mDataObject.optString("source_url");
        mPayModel.referer = mDataObject.optString("referer");
        mPayModel.is_sys_web = mDataObject.optInt("is_sys_web");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPay();
            }
        });
    }

    protected abstract void startPay();
}
