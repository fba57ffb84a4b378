/*
 * Runs the SMS-code phone login screen. Tapping the get-code button first asks the view model
 * whether the number is registered. The answer is stored in mIsRegister and triggers the code
 * request, and the returned delay drives a countdown on that button. The login button then
 * branches on mIsRegister: a registered number logs in with the code, while an unregistered one is
 * verified and handed to SetPasswordActivity. Editing the number cancels any countdown.
 */
package com.seldalor.bl_user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_user.activity.base.BaseLoginActivity;
import com.seldalor.bl_user.model.PhoneLModel;
import com.seldalor.bl_user.vm.PhoneLViewModel;
import com.seldalor.common_utils.ResourceUtils;

/**
 * Description : <手机登录> dlhm_tv_get_verify
 */
public class PhoneLoginActivity extends BaseLoginActivity<PhoneLModel, PhoneLViewModel> {
    private EditText mDlhmEtMobile;
    private EditText mDlhmEtVerify;
    private TextView mDlhmTvVerify;
    private ImageView mDlhmIvClear;

    private CountDownTimer countDownTimer;
    /**
     * Stays false until the existence check answers, so a login tapped before any code request
     * takes the verify-and-set-password branch.
     */
    private boolean mIsRegister;//判断是否注册过

    /**
     * Built in smsLogin and read back when the login response arrives, so the response is parsed
     * with the account from the latest login tap.
     */
    private SdkLoginUserInfo mUserInfo;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId(this, "dlhm_hy_activity_phone_login");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatisticDataHelper.event("dl_sdk_open_phone_login_pager_all");
        mDlhmEtMobile = findViewById(ResourceUtils.getViewId(this, "dlhm_et_phone"));
        mDlhmEtVerify = findViewById(ResourceUtils.getViewId(this, "dlhm_et_verify"));
        mDlhmTvVerify = findViewById(ResourceUtils.getViewId(this, "dlhm_tv_get_verify"));
        mDlhmIvClear = findViewById(ResourceUtils.getViewId(this, "dlhm_iv_clear"));
        setTitle("手机短信登录");
    }

    @Override
    protected void initObserver() {
        // The existence answer is both stored for smsLogin and passed on with the number, read
        // again from the field now, to request the code.
        mViewModel.phoneExitObserver.observe(this, isExistence -> {
            mIsRegister = isExistence;
            mViewModel.getVerifyCode(mDlhmEtMobile.getText().toString(), isExistence);
        });
        // The value is in seconds; startCountDown turns it into milliseconds.
        mViewModel.smsCodeObserver.observe(this, time -> startCountDown(time));
        mViewModel.phoneLoginObserver.observe(this, jsonObject -> parserLogin(jsonObject, mUserInfo));
        mViewModel.verifyPhoneObserver.observe(this, result -> {
            // Passing true opens the set-password screen in phone-registration mode with the
            // number and code as typed now; finishing keeps back navigation from returning here.
            SetPasswordActivity.actionStart(this, mDlhmEtMobile.getText().toString(), mDlhmEtVerify.getText().toString(), true);
            finish();
        });
    }

    @Override
    protected void initListener() {
        mDlhmTvVerify.setOnClickListener(v -> {
            StatisticDataHelper.event("dl_sdk_phone_login_send_sms_click");
            mViewModel.checkTelExists(mDlhmEtMobile.getText().toString());
        });

        //登录
        findViewById(ResourceUtils.getViewId(this, "dlhm_btn_login")).setOnClickListener(v -> {
            smsLogin();
        });

        mDlhmIvClear.setOnClickListener(v -> mDlhmEtMobile.setText(""));

        mDlhmEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the clear icon when the field turns empty while it is shown; in any other
                // case a hidden icon is made visible.
                if (mDlhmEtMobile.getText().toString().length() == 0
                        && mDlhmIvClear.getVisibility() == View.VISIBLE) {
                    mDlhmIvClear.setVisibility(View.GONE);
                } else if (mDlhmIvClear.getVisibility() == View.GONE) {
                    mDlhmIvClear.setVisibility(View.VISIBLE);
                }
                // A changed number stops the running countdown, so the get-code button is enabled
                // again right away.
                cancelCountDown();
                restoreVerifyTextView(true, 0);
            }
        });
    }

    /**
     * //短信登录
     */
    private void smsLogin() {
        StatisticDataHelper.event("dl_sdk_phone_login_click");
        // Registered numbers log in directly with the code; others go through verifyPhone, whose
        // success opens SetPasswordActivity.
        if (mIsRegister) {
            mUserInfo = new SdkLoginUserInfo();
            mUserInfo.setUserAccount(mDlhmEtMobile.getText().toString());//登录用账号
            mUserInfo.setIsAuto(SdkLoginUserInfo.FALSE);//用户手动输入账号密码
            mUserInfo.setPageTag(SdkLoginUserInfo.IS_FROM_PAGE_LOGIN);//1.从那个登录界面 主界面登录
            mViewModel.phoneLogin(mUserInfo, mDlhmEtVerify.getText().toString());
        }else{
            //未注册,跳转设置密码界面
            mViewModel.verifyPhone(mDlhmEtMobile.getText().toString(),mDlhmEtVerify.getText().toString());
        }
    }

    /**
     * isReset true restores the enabled get-code label; false disables the button, greys it and
     * shows the seconds left, e.g. time 42 gives 重发（42s）.
     */
    private void restoreVerifyTextView(boolean isReset, int time) {
        if (isReset) {
            resetSmsTv("获取验证码");
        } else {
            mDlhmTvVerify.setEnabled(false);
            mDlhmTvVerify.setTextColor(getResources().getColorStateList(ResourceUtils.getColorId(this, "dlhm_color_a2a2a2")));
            mDlhmTvVerify.setText(String.format("重发（%ss）", time));
        }
    }

    private void resetSmsTv(String text) {
        mDlhmTvVerify.setEnabled(true);
        mDlhmTvVerify.setTextColor(getResources().getColorStateList(ResourceUtils.getColorId(this, "dlhm_main_color")));
        mDlhmTvVerify.setText(text);
    }

    /**
     * 取消倒计时
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown(int allTime) {
        // Cancelling first keeps a second code response from leaving two timers writing to the
        // same button.
        cancelCountDown();
        countDownTimer = new CountDownTimer(allTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The cast applies to l before the division, and integer division drops the
                // fraction, so 59400 ms left shows 59.
                int time = (int) l / 1000;//剩余秒数
                restoreVerifyTextView(false, time);
            }

            @Override
            public void onFinish() {
                // When time runs out the button is enabled again with a resend label rather than
                // the initial one.
                resetSmsTv("重新发送");
            }
        }.start();
    }

    @Override
    protected boolean interceptCloseEvent() {
        MainLoginActivity.actionStart(this);
        finish();
        return true;
    }

    @Override
    protected int getLoginType() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick updates views of a destroyed screen.
        cancelCountDown();
    }
}
