/*
 * Drives the forgot-password screen. Each action validates its input, raises the shared loading
 * observer and calls ForgetPasswordModel. The callback then closes loading and either publishes a
 * result or toasts the server's message. smsCodeObserver carries a resend countdown in seconds,
 * and verifyPhoneObserver carries the server reply once the phone and code are accepted.
 */
package com.seldalor.bl_user.vm;

import android.text.TextUtils;

import com.seldalor.bl_base.base.mvvm.observer.MutableLiveData;
import com.seldalor.bl_base.base.mvvm.vm.BaseViewModel;
import com.seldalor.bl_base.common.constants.NetworkConstants;
import com.seldalor.bl_user.model.ForgetPasswordModel;
import com.seldalor.bl_user.model.base.BaseLoginModel;
import com.seldalor.bl_user.utils.ValidatorUtil;

import org.json.JSONObject;

public class ForgetPasswordViewModel extends BaseViewModel<ForgetPasswordModel> {
    public MutableLiveData<Integer> smsCodeObserver = new MutableLiveData<>();
    public MutableLiveData<JSONObject> verifyPhoneObserver = new MutableLiveData<>();


    public void getSmsVerify(String mobile) {
        if (!ValidatorUtil.isPhoneNumber(mobile)) {
            showToastObserver.setValue("请输入正确的手机号");
            return;
        }

        // A bad number returns before loading is shown, so that path needs no close.
        showLoadingObserver.setValue(null);
        // "resetPassword" names the flow the code is for; PhoneLViewModel sends "login" or
        // "register" instead.
        mModel.getSmsVerify(mobile, "resetPassword", new BaseLoginModel.OnBaseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                closeLoadingObserver.setValue(null);
                // A successful send starts a 60-second countdown.
                smsCodeObserver.setValue(60);
            }

            @Override
            public void onFail(JSONObject obj, int code, String errorMsg) {
                if (code == NetworkConstants.Status.GET_SMS_CODE_FAIL.getCode()) {
                    // On the code-send failure status, the wait comes from content.second, or 10
                    // if that field is missing, so the countdown resumes at the server's remaining
                    // time. Other failure codes leave the countdown untouched.
                    int second = obj.optJSONObject("content").optInt("second", 10);
                    smsCodeObserver.setValue(second);
                }
                closeLoadingObserver.setValue(null);
                showToastObserver.setValue(errorMsg);
            }
        });
    }


    public void verifyPhone(String mobile, String smsCode) {
        // The code is checked before the number, so when both are missing the user is asked for
        // the code first.
        if (TextUtils.isEmpty(smsCode)) {
            showToastObserver.setValue("请输入验证码");
            return;
        }

        if (!ValidatorUtil.isPhoneNumber(mobile)) {
            showToastObserver.setValue("请输入正确的手机号");
            return;
        }
        showLoadingObserver.setValue(null);
        mModel.verifyPhone(mobile, smsCode, new BaseLoginModel.OnBaseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                closeLoadingObserver.setValue(null);
                verifyPhoneObserver.setValue(obj);
            }

            @Override
            public void onFail(JSONObject obj, int code, String errorMsg) {
                closeLoadingObserver.setValue(null);
                showToastObserver.setValue(errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
