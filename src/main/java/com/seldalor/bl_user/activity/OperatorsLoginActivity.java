/*
 * Runs the one-tap carrier login screen. init reads the carrier type and prefetched number from
 * the intent and chooses that carrier's auth URL. login then asks OperatorsLoginUtil for a token
 * and hands it to startLogin together with the configured access code.
 */
package com.seldalor.bl_user.activity;

import android.os.Bundle;

import com.operators.util.IOperatorsCallback;
import com.operators.util.OperatorsLoginUtil;
import com.seldalor.bl_user.model.LoginModel;
import com.seldalor.bl_user.vm.LoginViewModel;

/**
 * 运营商一键登录页：由运营商登录封装打开，显示预取的号码，点击登录后取运营商 token 并登录
 */
public class OperatorsLoginActivity extends BaseOperatorsLoginActivity<LoginModel, LoginViewModel> {

    /**
     * Set in init and read again in the token callback, so login must not run before init.
     */
    private int mOperatorType;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing extra gives 0. If 0 matches none of the cases, authUrl stays "".
        mOperatorType = getIntent().getIntExtra(OperatorsLoginUtil.EXTRA_OPERATOR_TYPE, 0);
        String authUrl = "";
        switch (mOperatorType) {
            case OPERATORS_TYPE_DIANXIN:
                authUrl = OPERATORS_TYPE_DIANXIN_AUTH_URL;
                break;
            case OPERATORS_TYPE_YIDONG:
                authUrl = OPERATORS_TYPE_YIDONG_AUTH_URL;
                break;
            case OPERATORS_TYPE_LIANTONG:
                authUrl = OPERATORS_TYPE_LIANTONG_AUTH_URL;
                break;
        }
        // A missing phone extra passes null here.
        setOperatorsInfo(getIntent().getStringExtra(OperatorsLoginUtil.EXTRA_PHONE), mOperatorType, authUrl);
    }

    @Override
    protected void login() {
        // The token arrives asynchronously, and startLogin runs only on success; on failure the
        // message is shown as a toast.
        OperatorsLoginUtil.getLoginToken(new IOperatorsCallback() {
            @Override
            public void success(String token) {
                // A null config gives an empty access code instead of a NullPointerException.
                String accessCode = OperatorsLoginUtil.operatorsConfig == null
                        ? "" : OperatorsLoginUtil.operatorsConfig.getString("access_code");
                startLogin(token, accessCode, mOperatorType);
            }

            @Override
            public void fail(String msg) {
                showToast(msg);
            }
        });
    }
}
