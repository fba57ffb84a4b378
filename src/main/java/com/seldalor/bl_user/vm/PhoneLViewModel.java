/*
 * Backs the phone-number screens: sending SMS codes for login or registration, logging in with a
 * code, checking whether a number is registered, and verifying a number with its code. Every
 * request follows one order. It validates locally and toasts on bad input, shows loading and calls
 * PhoneLModel. Then it closes loading and either publishes to the matching observer or toasts the
 * server's message. smsCodeObserver carries a resend countdown in seconds, phoneExitObserver
 * whether the number exists, and verifyPhoneObserver emits null as a bare success signal.
 */
package com.seldalor.bl_user.vm;

import android.text.TextUtils;

import com.seldalor.bl_base.base.mvvm.observer.MutableLiveData;
import com.seldalor.bl_base.base.mvvm.vm.BaseViewModel;
import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_base.common.constants.NetworkConstants;
import com.seldalor.bl_user.model.PhoneLModel;
import com.seldalor.bl_user.model.base.BaseLoginModel;
import com.seldalor.bl_user.utils.ValidatorUtil;

import org.json.JSONObject;

public class PhoneLViewModel extends BaseViewModel<PhoneLModel> {
    public MutableLiveData<Integer> smsCodeObserver = new MutableLiveData<>();
    public MutableLiveData<JSONObject> phoneLoginObserver = new MutableLiveData<>();
    public MutableLiveData<Boolean> phoneExitObserver = new MutableLiveData<>();
    public MutableLiveData<Object> verifyPhoneObserver = new MutableLiveData<>();


    public void getVerifyCode(String mobile, boolean isLogin) {
        if (!ValidatorUtil.isPhoneNumber(mobile)) {
            showToastObserver.setValue("请输入正确的手机号");
            return;
        }

        showLoadingObserver.setValue(null);
        // The flag picks the server flow the code belongs to: true sends "login", false sends
        // "register".
        String action = isLogin ? "login" : "register";
        mModel.getSmsVerify(mobile, action, new BaseLoginModel.OnBaseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                closeLoadingObserver.setValue(null);
                // A successful send starts a full 60-second resend countdown.
                smsCodeObserver.setValue(60);
            }

            @Override
            public void onFail(JSONObject obj, int code, String errorMsg) {
                if (code == NetworkConstants.Status.GET_SMS_CODE_FAIL.getCode()) {
                    // On the code-send failure status, the server's remaining wait in
                    // content.second is used, or 10 seconds if the field is missing. For example,
                    // a reply with second 42 restarts the countdown at 42.
                    int second = obj.optJSONObject("content").optInt("second", 10);
                    smsCodeObserver.setValue(second);
                }
                closeLoadingObserver.setValue(null);
                showToastObserver.setValue(errorMsg);
            }
        });
    }


    public void phoneLogin(SdkLoginUserInfo info, String smsCode) {
        // The code is checked before the number here, so an empty code is reported first.
        if (TextUtils.isEmpty(smsCode)) {
            showToastObserver.setValue("请先输入验证码");
            return;
        }

        // The phone number is read from the info's account field, so callers must put the number
        // there.
        if (!ValidatorUtil.isPhoneNumber(info.getUserAccount())) {
            showToastObserver.setValue("请输入正确的手机号");
            return;
        }

        showLoadingObserver.setValue(null);
        // Only the account and the code are sent; nothing else in info is used.
        mModel.phoneLogin(info.getUserAccount(), smsCode, new BaseLoginModel.OnBaseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                closeLoadingObserver.setValue(null);
                phoneLoginObserver.setValue(obj);
            }

            @Override
            public void onFail(JSONObject obj, int code, String errorMsg) {
                closeLoadingObserver.setValue(null);
                showToastObserver.setValue(errorMsg);
            }
        });
    }

    //校验手机号是否存在
    public void checkTelExists(String mobile) {
        if (!ValidatorUtil.isPhoneNumber(mobile)) {
            showToastObserver.setValue("请输入正确的手机号");
            return;
        }
        showLoadingObserver.setValue(null);
        mModel.checkTelExists(mobile, new BaseLoginModel.OnBaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isExist) {
                closeLoadingObserver.setValue(null);
                // The model's true or false is passed on unchanged, and the view decides what
                // follows.
                phoneExitObserver.setValue(isExist);
            }

            @Override
            public void onFail(Boolean isExist, int code, String errorMsg) {
                closeLoadingObserver.setValue(null);
                showToastObserver.setValue(errorMsg);
            }
        });
    }

    public void verifyPhone(String mobile, String verifyCode) {
        // Unlike phoneLogin, this checks the number before the code.
        if (!ValidatorUtil.isPhoneNumber(mobile)) {
            showToastObserver.setValue("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            showToastObserver.setValue("请先输入验证码");
            return;
        }

        showLoadingObserver.setValue(null);
        mModel.verifyPhone(mobile, verifyCode, new BaseLoginModel.OnBaseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                closeLoadingObserver.setValue(null);
                // Posts null because the reply body is not needed; the emission itself signals
                // success.
                verifyPhoneObserver.setValue(null);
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
