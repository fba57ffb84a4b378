/*
 * Runs three login paths: guest, account and operator. Each one shows loading, calls LoginModel,
 * then closes loading and either publishes the result or toasts the error message. Account and
 * operator logins share loginObserver, so the view handles their JSON replies in one place. Guest
 * login publishes an SdkLoginUserInfo on its own observer.
 */
package com.seldalor.bl_user.vm;

import com.seldalor.bl_base.base.mvvm.observer.MutableLiveData;
import com.seldalor.bl_base.base.mvvm.vm.BaseViewModel;
import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_user.model.LoginModel;
import com.seldalor.bl_user.model.base.BaseLoginModel;

import org.json.JSONObject;

public class LoginViewModel extends BaseViewModel<LoginModel> {
    public MutableLiveData<JSONObject> loginObserver = new MutableLiveData<>();
    public MutableLiveData<SdkLoginUserInfo> touristLoginObserver = new MutableLiveData<>();

    public LoginViewModel() {
    }

    public void touristLogin() {
        showLoadingObserver.setValue(null);
        // Takes no input, so loading is shown at once and the request goes straight to the model.
        mModel.touristLogin(new BaseLoginModel.OnBaseCallback<SdkLoginUserInfo>() {
            @Override
            public void onSuccess(SdkLoginUserInfo info) {
                closeLoadingObserver.setValue(null);
                // This callback delivers an SdkLoginUserInfo rather than raw JSON, which is why
                // guest login has its own observer.
                touristLoginObserver.setValue(info);
            }

            @Override
            public void onFail(SdkLoginUserInfo info, int code, String errorMsg) {
                closeLoadingObserver.setValue(null);
                showToastObserver.setValue(errorMsg);
            }
        });
    }

    public void login(SdkLoginUserInfo info) {
        showLoadingObserver.setValue(null);
        // The whole info object goes to the model; no account or password checks run here before
        // the request.
        mModel.login(info, new BaseLoginModel.OnBaseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                closeLoadingObserver.setValue(null);
                loginObserver.setValue(data);
            }

            @Override
            public void onFail(JSONObject obj, int code, String errorMsg) {
                closeLoadingObserver.setValue(null);
                showToastObserver.setValue(errorMsg);
            }
        });
    }

    public void operatorsLogin(String token, String accessCode, int operatorType) {
        // The click is recorded before the request, so it is counted even when the login later
        // fails.
        StatisticDataHelper.event("sdk_operators_login_button_click");
        showLoadingObserver.setValue(null);
        // token, accessCode and operatorType are forwarded unchanged.
        mModel.operatorsLogin(token, accessCode, operatorType, new BaseLoginModel.OnBaseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                closeLoadingObserver.setValue(null);
                // Uses the same observer as login, so a subscriber cannot tell from the emission
                // which path produced the reply.
                loginObserver.setValue(data);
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
