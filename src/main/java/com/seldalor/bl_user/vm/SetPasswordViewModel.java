/*
 * Sends the final step of password reset and of phone registration. Each call shows loading,
 * passes the mobile number, SMS code and new password to SetPasswordModel, then closes loading and
 * either publishes the server reply or toasts its message. No input checks run here, so the values
 * reach the model exactly as given.
 */
package com.seldalor.bl_user.vm;

import com.seldalor.bl_base.base.mvvm.observer.MutableLiveData;
import com.seldalor.bl_base.base.mvvm.vm.BaseViewModel;
import com.seldalor.bl_user.model.SetPasswordModel;
import com.seldalor.bl_user.model.base.BaseLoginModel;

import org.json.JSONObject;

public class SetPasswordViewModel extends BaseViewModel<SetPasswordModel> {
    public MutableLiveData<JSONObject> resetPasswordObserver = new MutableLiveData<>();
    public MutableLiveData<JSONObject> phoneRegisterObserver = new MutableLiveData<>();


    public void resetPassword(String mobile, String smsCode, String password) {
        showLoadingObserver.setValue(null);
        // Success publishes the reply on resetPasswordObserver, and the view decides what to do
        // with it.
        mModel.resetPassword(mobile, smsCode, password, new BaseLoginModel.OnBaseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                closeLoadingObserver.setValue(null);
                resetPasswordObserver.setValue(obj);
            }

            @Override
            public void onFail(JSONObject obj, int code, String errorMsg) {
                closeLoadingObserver.setValue(null);
                showToastObserver.setValue(errorMsg);
            }
        });
    }

    public void phoneRegister(String mobile, String smsCode, String password) {
        showLoadingObserver.setValue(null);
        // Follows the same flow as resetPassword but publishes on phoneRegisterObserver, so the
        // two results never share an observer.
        mModel.phoneRegister(mobile, smsCode, password, new BaseLoginModel.OnBaseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                closeLoadingObserver.setValue(null);
                phoneRegisterObserver.setValue(obj);
            }

            @Override
            public void onFail(JSONObject obj, int code, String errorMsg) {
                closeLoadingObserver.setValue(null);
                showToastObserver.setValue(errorMsg);
            }
        });
    }

    /**
     * The class holds no state beyond its observers, so there is nothing to release here.
     */
    @Override
    public void onDestroy() {

    }
}
