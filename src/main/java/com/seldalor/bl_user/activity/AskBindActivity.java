/*
 * Prompt offering to bind a phone number. "Next time" just closes the screen. "Bind now" opens the
 * user-center dialog at the bind-phone URL on the main activity, taken from the init module, and
 * then closes. Modules are looked up by name through ModuleApi, and third-party URLs open in a
 * dialog over this screen.
 */
package com.seldalor.bl_user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_user.UserModule;
import com.seldalor.bl_user.activity.base.BaseLoginActivity;
import com.seldalor.bl_user.model.LoginModel;
import com.seldalor.bl_user.vm.LoginViewModel;
import com.seldalor.common_utils.ResourceUtils;

public class AskBindActivity extends BaseLoginActivity<LoginModel, LoginViewModel>
        implements View.OnClickListener {
    private TextView mBindNextTime;
    private TextView mBindNow;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, AskBindActivity.class));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mBindNextTime = findViewById(ResourceUtils.getViewId(this, "dlhm_bind_next_time"));
        mBindNow = findViewById(ResourceUtils.getViewId(this, "dlhm_bind_now"));
    }

    @Override
    protected void initListener() {
        mBindNextTime.setOnClickListener(this);
        mBindNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view instance.
        if (v == mBindNextTime) {
            finish();
        } else if (v == mBindNow) {
            // The dialog is attached to the main activity because this one finishes right after.
            Activity mainActivity = ((IInitModule) ModuleApi
                    .getModuleApi("init_api")).getMainActivity();
            getUserModule().showUserCenterDialog(mainActivity, UrlConstants.USER_URL.USER_CENTER_BIND_TEL_URL);
            finish();
        }
    }

    @Override
    protected void jumpToThirdBrowser(String url) {
        getUserModule().showThirdDialog(AskBindActivity.this, url);
    }

    private UserModule getUserModule() {
        return (UserModule) ModuleApi.getModuleApi("user_api");
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId(this, "dlhm_hy_layout_alert_tmp");
    }

    @Override
    protected int getLoginType() {
        return 0;
    }

    @Override
    protected void initObserver() {

    }
}
