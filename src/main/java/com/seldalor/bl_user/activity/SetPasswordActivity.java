/*
 * Lets the user choose a password for a phone number whose SMS code was already entered, in one of
 * two modes picked by the launch intent. With the phone-login flag set, the finish button
 * registers the number and the response is turned into a login. Otherwise it resets the password
 * and returns to the main login screen. Both paths send the number, code and first password only
 * after checkPassword accepts the two entries.
 */
package com.seldalor.bl_user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_user.activity.base.BaseLoginActivity;
import com.seldalor.bl_user.model.SetPasswordModel;
import com.seldalor.bl_user.vm.SetPasswordViewModel;
import com.seldalor.common_utils.ResourceUtils;

public class SetPasswordActivity extends BaseLoginActivity<SetPasswordModel, SetPasswordViewModel> {
    public static final String PHONE_EXTRA = "phone_num";
    public static final String VERIFY_CODE_EXTRA = "verify_num";
    //用于标记手机验证码登录
    public static final String PHONE_LOGIN = "phone_login";
    private EditText mDlhmEtPwd1;
    private EditText mDlhmEtPwd2;

    private String phone;//手机号
    private String verifyCode;//短信验证码
    private boolean isPhoneLogin;//用于标记手机验证码登录

    /**
     * Packs the number, code and mode flag into extras that init reads back under the same keys.
     */
    public static void actionStart(Context context, String phone, String verifyCode, boolean isPhoneLogin) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra(PHONE_EXTRA, phone);
        intent.putExtra(VERIFY_CODE_EXTRA, verifyCode);
        intent.putExtra(PHONE_LOGIN, isPhoneLogin);
        context.startActivity(intent);
    }

    /**
     * Without the flag the screen runs in password-reset mode.
     */
    public static void actionStart(Context context, String phone, String verifyCode) {
        actionStart(context, phone, verifyCode, false);
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId(this, "dlhm_hy_activity_set_password");
    }

    @Override
    protected int getLoginType() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mDlhmEtPwd1 = findViewById(ResourceUtils.getViewId(this, "dlhm_et_pwd1"));
        mDlhmEtPwd2 = findViewById(ResourceUtils.getViewId(this, "dlhm_et_pwd2"));
        Intent intent = getIntent();
        phone = intent.getStringExtra(PHONE_EXTRA);
        verifyCode = intent.getStringExtra(VERIFY_CODE_EXTRA);
        // A missing flag also means reset mode.
        isPhoneLogin =  intent.getBooleanExtra(PHONE_LOGIN, false);
        setTitle("设置密码");
    }

    @Override
    protected void initObserver() {
        // After a reset the user is sent back to log in with the new password.
        mViewModel.resetPasswordObserver.observe(this, (json)->{
            showToast("密码修改成功～");
            jumpToMainLoginActivity();
        });
        // Builds the login info from the response's user_show_name with an empty password, then
        // hands both to parserLogin.
        mViewModel.phoneRegisterObserver.observe(this,(json)->{
            SdkLoginUserInfo userInfo = new SdkLoginUserInfo();
            userInfo.setUserAccount(json.optString("user_show_name"));
            userInfo.setPassword("");
            parserLogin(json, userInfo);
        });
    }

    private void jumpToMainLoginActivity() {
        MainLoginActivity.actionStart(this);
        this.finish();
    }

    @Override
    protected void initListener() {
        // Closing also opens the main login screen and finishes this one.
        findViewById(ResourceUtils.getViewId(this, "dlhm_iv_close")).setOnClickListener((v) -> {
            jumpToMainLoginActivity();
        });
        findViewById(ResourceUtils.getViewId(this, "dlhm_iv_clear")).setOnClickListener((v) -> {
            mDlhmEtPwd1.setText("");
        });
        findViewById(ResourceUtils.getViewId(this, "dlhm_iv_clear2")).setOnClickListener((v) -> {
            mDlhmEtPwd2.setText("");
        });
        // Nothing is sent unless checkPassword passes; the first entry is sent since both are
        // equal by then.
        findViewById(ResourceUtils.getViewId(this, "dlhm_tv_finish")).setOnClickListener((v) -> {
            String pwd1 = mDlhmEtPwd1.getText().toString();
            String pwd2 = mDlhmEtPwd2.getText().toString();
            if(!checkPassword(pwd1,pwd2)){
                return;
            }
            if(isPhoneLogin){
                mViewModel.phoneRegister(phone, verifyCode, pwd1);
            }else{
                mViewModel.resetPassword(phone, verifyCode, pwd1);
            }
        });
    }

    /**
     * 检查密码是否符合要求
     */
    private boolean checkPassword(String pwd1, String pwd2) {
        // Checks run in order, so only the first failure is reported: two empty fields give 请输入密码,
        // abc123 against abc124 gives 两次密码不一致, and a matching abc12 fails the length check at 5
        // characters.
        if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
            showToast("请输入密码");
            return false;
        } else if (!pwd1.equals(pwd2)) {
            showToast("两次密码不一致");
            return false;
        } else if (pwd1.length() < 6) {
            showToast("密码为6-20位数字或字母");
            return false;
        }

        return true;
    }
}
