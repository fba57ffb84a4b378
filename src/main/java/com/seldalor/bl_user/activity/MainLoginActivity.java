/*
 * Entry login page offering phone, account and visitor login, each gated by the agreement box. The
 * phone and account buttons open their own screens and finish this one. Visitor login sets
 * mLoginType to 1 and calls touristLogin. touristLoginObserver stores the returned info, marks it
 * new and calls login, and loginObserver then hands the result to parserLogin with that info, or
 * with a fresh empty account for any other type. The canClosePage extra decides whether the close
 * view is shown, and closing calls login() on the user_api module.
 */
package com.seldalor.bl_user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.seldalor.bl_base.base.mvvm.observer.Observer;
import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_user.activity.base.BaseLoginActivity;
import com.seldalor.bl_user.dao.LoginUserDao;
import com.seldalor.bl_user.model.LoginModel;
import com.seldalor.bl_user.vm.LoginViewModel;
import com.seldalor.common_device.DeviceInfo;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.common_utils.XmlUtil;

import org.json.JSONObject;

/**
 * @description 登录主页
 */
public class MainLoginActivity extends BaseLoginActivity<LoginModel, LoginViewModel> {
    //是否是首次打开主登录页面
    private final static String IS_FIRST_OPEN_MAIN_LOGIN_PAGE = "is_first_open_main_login_page";
    /**
     * Taken from the canClosePage extra; false when the extra is absent.
     */
    private boolean mCanClosePage;
    /**
     * Info handed to parserLogin; touristLoginObserver fills it for visitor login, and
     * loginObserver replaces it with an empty one otherwise.
     */
    private SdkLoginUserInfo mUserInfo;
    /**
     * Stays 0 until the visitor button sets it to 1; nothing here resets it.
     */
    private int mLoginType;

    private CheckBox mDlhmArgeeCheck;

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId(this, "dlhm_hy_activity_main_login");
    }

    public static void actionStart(Context context, boolean canClosePage) {
        Intent intent = new Intent(context, MainLoginActivity.class);
        intent.putExtra("canClosePage", canClosePage);
        context.startActivity(intent);
    }

    @Override
    protected int getLoginType() {
        return mLoginType;
    }

    @Override
    protected boolean showCloseView() {
        return mCanClosePage;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate, so the value is already set while the base creation runs, in
        // case that creation asks showCloseView.
        mCanClosePage = intent.getBooleanExtra("canClosePage", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatisticDataHelper.event("dl_sdk_choose_login_type_pager_all");
        // The default of true means the first open logs both the all event and the first event;
        // the flag is then stored as false, so later opens log only the all event.
        if (PreferenceUtil.getBoolean(this, IS_FIRST_OPEN_MAIN_LOGIN_PAGE, true)) {
            PreferenceUtil.putBoolean(this, IS_FIRST_OPEN_MAIN_LOGIN_PAGE, false);
            StatisticDataHelper.event("dl_sdk_choose_login_type_pager_first");
        }
        //是否勾选
        mDlhmArgeeCheck = findViewById(ResourceUtils.getViewId(this, "dlhm_agreement_check"));


        // Tapping the row flips the box, which also fires its change listener.
        findViewById(ResourceUtils.getViewId(this, "dlhm_ll_check")).setOnClickListener(v -> mDlhmArgeeCheck.setChecked(!mDlhmArgeeCheck.isChecked()));


        checkView();
    }

    private void checkView() {
        boolean isBind = false;
        LoginUserDao loginUserDao = new LoginUserDao(getApplicationContext());
        // A stored tourist account counts as bound, which hides the visitor entry.
        if (loginUserDao.getTouristAccount() != null) {
            isBind = true;
        }
        String showGuestWay = XmlUtil.getStringValue(this, "OPEN_VISITOR_LOGIN_ENTRANCE");
        // A missing or empty config value is treated as 1, so the entry shows by default.
        if (TextUtils.isEmpty(showGuestWay)) {
            showGuestWay = "1";
        }
        boolean showGuest = TextUtils.equals(showGuestWay, "1");
        // Visible only when the config is 1 and no tourist account is stored; for example, a
        // config of 0 hides it. INVISIBLE keeps the button's layout space.
        if (showGuest && !isBind) {
            findViewById(ResourceUtils.getViewId(this, "dlhm_tourist_login")).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceUtils.getViewId(this, "dlhm_tourist_login")).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initObserver() {
        mViewModel.touristLoginObserver.observe(this, new Observer<SdkLoginUserInfo>() {
            @Override
            public void onChanged(SdkLoginUserInfo sdkLoginUserInfo) {
                mUserInfo = sdkLoginUserInfo;
                // Marked new before login, so parserLogin later receives this info with the flag
                // set.
                mUserInfo.setNewUser(true);
                mViewModel.login(sdkLoginUserInfo);
            }
        });
        mViewModel.loginObserver.observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonData) {
                // 1：游客登录
                if (getLoginType() != 1) {
                    // Other types get a fresh info with an empty account, because only the visitor
                    // path fills mUserInfo beforehand.
                    mUserInfo = new SdkLoginUserInfo();
                    mUserInfo.setUserAccount("");
                }
                parserLogin(jsonData, mUserInfo);
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(ResourceUtils.getViewId(this, "dlhm_phone_login")).setOnClickListener(v -> {
            // The event is logged on every tap, even when an unchecked agreement box blocks
            // navigation.
            StatisticDataHelper.event("dl_sdk_choose_login_type_pager_to_phone_login");
            if (checkArgeeAuth()) {//协议勾选
                PhoneLoginActivity.actionStart(this);
                finish();
            }
        });
        findViewById(ResourceUtils.getViewId(this, "dlhm_account_login")).setOnClickListener(v -> {
            StatisticDataHelper.event("dl_sdk_choose_login_type_pager_to_account_login");
            if (checkArgeeAuth()) {
                ActLoginActivity.actionStart(this);
                finish();
            }
        });
        findViewById(ResourceUtils.getViewId(this, "dlhm_tourist_login")).setOnClickListener(v -> {

            StatisticDataHelper.event("dl_sdk_choose_login_type_pager_to_fast_register");
            if (checkArgeeAuth()) {
                // Set before the request, so loginObserver keeps the visitor info instead of
                // replacing it.
                mLoginType = 1;
                mViewModel.touristLogin();
            }
        });
        findViewById(ResourceUtils.getViewId(this, "dlhm_tv_user_agreement")).setOnClickListener(v -> {
            StatisticDataHelper.event("dl_sdk_choose_login_type_pager_click_agreement");
            // A non-empty preference URL overrides the default agreement page.
            String url = PreferenceUtil.getString(this, "sdk_dlhm_user_agreement_url");
            if (!TextUtils.isEmpty(url)) {
                jumpToThirdBrowser(url);
            } else {
                jumpToThirdBrowser(UrlConstants.USER_URL.MAGREEMENT);
            }
        });
        findViewById(ResourceUtils.getViewId(this, "dlhm_tv_privacy")).setOnClickListener(v -> {
            StatisticDataHelper.event("dl_sdk_choose_login_type_pager_click_privacy");
            // A non-empty preference URL overrides the default privacy page.
            String url = PreferenceUtil.getString(this, "sdk_dlhm_private_url");
            if (!TextUtils.isEmpty(url)) {
                jumpToThirdBrowser(url);
            } else {
                jumpToThirdBrowser(UrlConstants.USER_URL.MPRIVACY);
            }
        });
        mDlhmArgeeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // checked
                StatisticDataHelper.event("sdk_choose_logintype_check_box_checked");
            } else {
                //Not checked
                StatisticDataHelper.event("sdk_choose_logintype_check_box_cancel_check");
            }
        });
    }

    /**
     * 检测是否同意授权
     *
     * @return 是否已勾选同意
     */
    private boolean checkArgeeAuth() {
        // Shows the toast and returns false when the box is unchecked, which stops every gated
        // action.
        if (mDlhmArgeeCheck.isChecked()) {
            return true;
        } else {
            showToast("请先勾选同意相关政策条款");
            return false;
        }
    }

    @Override
    protected boolean interceptCloseEvent() {
        // Finishes with no transition animation (0,0), then calls login() on the module registered
        // as user_api; the cast throws ClassCastException if that module is not an ILoginModule.
        finish();
        overridePendingTransition(0, 0);
        ((ILoginModule) ModuleApi.getModuleApi("user_api")).login();
        return true;
    }

    public static void actionStart(Context context) {
        // Plain start: canClosePage is false, so the close view is hidden.
        MainLoginActivity.actionStart(context, false);
    }

    private void setIsRoot() {
        // Records is_root as "0" in the DeviceInfo singleton.
        DeviceInfo.getInstance().appendDevice("is_root", "0");
    }
}
