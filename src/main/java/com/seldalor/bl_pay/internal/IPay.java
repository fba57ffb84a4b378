/*
 * Contract for one payment channel: pay starts a payment and reports through the callback, and
 * onActivityResult takes activity results passed to the channel.
 */
package com.seldalor.bl_pay.internal;

import android.app.Activity;
import android.content.Intent;

import com.seldalor.bl_base.interfaces.callback.CommonCallback;

import org.json.JSONObject;

public interface IPay {
    void pay(Activity activity, JSONObject data, CommonCallback<Object> unionCallback);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
