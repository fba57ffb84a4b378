/*
 * Recovers a forgotten password in two steps. Tapping the verify text asks ForgetPasswordViewModel
 * to send an SMS code, and smsCodeObserver then delivers a wait time in seconds. That wait time
 * drives a CountDownTimer, which disables and relabels the button. Tapping next sends the mobile
 * number and code to verifyPhone, and verifyPhoneObserver opens SetPasswordActivity with both
 * values and finishes this page. Any edit of the mobile field cancels the countdown, so a code can
 * be requested again at once.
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

import com.seldalor.bl_user.activity.base.BaseLoginActivity;
import com.seldalor.bl_user.model.ForgetPasswordModel;
import com.seldalor.bl_user.vm.ForgetPasswordViewModel;
import com.seldalor.common_utils.ResourceUtils;

/**
 * @description 找回密码界面
 */
public class ForgetPasswordActivity extends BaseLoginActivity<ForgetPasswordModel, ForgetPasswordViewModel> {

    private TextView mDlhmTvVerify;
    private EditText mDlhmEtMobile;
    private EditText mDlhmEtVerify;
    private ImageView mDlhmIvClear;

    //计时器，用于点击验证码之后倒计时
    private CountDownTimer countDownTimer;


    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId(this, "dlhm_hy_activity_forget_password");
    }

    @Override
    protected int getLoginType() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mDlhmTvVerify = findViewById(ResourceUtils.getViewId(this, "dlhm_tv_verify"));
        mDlhmEtMobile = findViewById(ResourceUtils.getViewId(this, "dlhm_et_mobile"));
        mDlhmEtVerify = findViewById(ResourceUtils.getViewId(this, "dlhm_et_verify"));
        mDlhmIvClear = findViewById(ResourceUtils.getViewId(this, "dlhm_iv_clear"));
        setTitle("找回密码");
    }

    @Override
    protected void initObserver() {
        // The emitted number of seconds starts a new resend countdown.
        mViewModel.smsCodeObserver.observe(this, waitTime -> startCountDown(waitTime));


        mViewModel.verifyPhoneObserver.observe(this, o -> {
            // Both fields are read when the result arrives, not when next was tapped, so
            // SetPasswordActivity receives any edits made in between.
            SetPasswordActivity.actionStart(ForgetPasswordActivity.this, mDlhmEtMobile.getText().toString(), mDlhmEtVerify.getText().toString());
            finish();
        });
    }

    @Override
    protected void initListener() {
        mDlhmTvVerify.setOnClickListener(v ->
                mViewModel.getSmsVerify(mDlhmEtMobile.getText().toString())
        );

        // The field is cleared through setText, so the watcher below also hides this icon and
        // resets the countdown.
        mDlhmIvClear.setOnClickListener(v -> mDlhmEtMobile.setText(""));

        findViewById(ResourceUtils.getViewId(this, "dlhm_tv_appeal")).setOnClickListener(v -> jumpKefuQQ());

        findViewById(getViewId("dlhm_tv_next")).setOnClickListener(v -> {
            String mobile = mDlhmEtMobile.getText().toString();
            String verifyCode = mDlhmEtVerify.getText().toString();
            mViewModel.verifyPhone(mobile, verifyCode);
        });

        mDlhmEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the clear icon; any text shows it.
                if (mDlhmEtMobile.getText().toString().length() == 0) {
                    mDlhmIvClear.setVisibility(View.GONE);
                } else {
                    mDlhmIvClear.setVisibility(View.VISIBLE);
                }
                // A changed number invalidates the running countdown, and the verify text is
                // re-enabled with its first label.
                cancelCountDown();
                restoreVerifyTextView(true, 0);
            }
        });
    }

    @Override
    protected boolean interceptCloseEvent() {
        // Close returns to the main login page through the one-argument actionStart, so
        // canClosePage is false, and finishes this page.
        MainLoginActivity.actionStart(this);
        finish();
        return true;
    }

    /**
     * When isRestore is true the button is re-enabled with the first-request label and
     * countDownSeconds is ignored. When it is false the button is disabled, greyed and shows the
     * seconds left; for example, 42 gives 重发（42s）.
     */
    private void restoreVerifyTextView(boolean isRestore, int countDownSeconds) {
        if (isRestore) {
            //恢复验证码获取
            resetSmsTv("获取验证码");
        } else {
            mDlhmTvVerify.setEnabled(false);
            mDlhmTvVerify.setTextColor(getResources().getColorStateList(ResourceUtils.getColorId(this, "dlhm_color_a2a2a2")));
            mDlhmTvVerify.setText(String.format("重发（%ss）", countDownSeconds));
        }
    }

    /**
     * Enables the button with the main color and the given label; it serves both for the first
     * label and for the label after the countdown ends.
     */
    private void resetSmsTv(String resetText) {
        mDlhmTvVerify.setEnabled(true);
        mDlhmTvVerify.setTextColor(getResources().getColorStateList(ResourceUtils.getColorId(this, "dlhm_main_color")));
        mDlhmTvVerify.setText(resetText);
    }

    /**
     * The field is nulled after cancel, so a second call does nothing.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown(int waitTime) {
        // Any earlier timer is stopped first, so two timers never write to the same view.
        cancelCountDown();
        // The total is waitTime*1000 ms computed as an int; for example, 60 gives 60000 ms with a
        // tick each second.
        countDownTimer = new CountDownTimer(waitTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast binds before the division, which truncates, so 59987 ms left shows 59.
                restoreVerifyTextView(false, (int) millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // After the full wait the button is enabled again with the resend label.
                resetSmsTv("重新发送");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep updating views after the activity is gone.
        cancelCountDown();
    }
}
