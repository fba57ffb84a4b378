/*
 * Drives the user login lifecycle: it creates the user-center helper when the application starts,
 * then keeps the main activity and sets up the floating view. login tries automatic login first,
 * then picks a path from the saved last login type: operator one-key login, the tourist-account
 * check, or the login screen. One-key login runs a pre-check, then login, and any failure falls
 * back to the login screen. onLoginResponse caches the user info that the phone-binding check in
 * onEnterServer later reads. The other methods open dialogs or return the cached login results.
 */
package com.seldalor.bl_user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.base.ILifecycleWrapper;
import com.seldalor.bl_base.common.bean.SdkLoginResponse;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_base.utils.ActivityStack;
import com.seldalor.bl_user.activity.AskBindActivity;
import com.seldalor.bl_user.activity.MainLoginActivity;
import com.seldalor.bl_user.activity.UserCenterActivity;
import com.seldalor.bl_user.constants.NoticeTypeConstants;
import com.seldalor.bl_user.dao.LoginUserDao;
import com.seldalor.bl_user.helper.LoginHelper;
import com.seldalor.bl_user.helper.NoticeHelper;
import com.seldalor.bl_user.helper.UserCenterHelper;
import com.seldalor.bl_user.model.LoginModel;
import com.seldalor.bl_user.model.base.BaseLoginModel;
import com.seldalor.bl_user.ui.DialogManager;
import com.seldalor.bl_user.ui.dialog.ExitDialog;
import com.seldalor.bl_user.ui.dialog.SinkDialog;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.dlhm_base.utils.UiUtil;
import com.seldalor.float_window.FloatProvider;
import com.seldalor.float_window.ui.FloatView;
import com.operators.util.IOperatorsCallback;
import com.operators.util.OperatorsConfig;
import com.operators.util.OperatorsLoginUtil;

public class UserModule extends ILifecycleWrapper implements ILoginModule {

    /**
     * Created in onApplicationCreate and used in onCreate, so onApplicationCreate must run before
     * onCreate.
     */
    private UserCenterHelper mUserCenter;
    /**
     * Set by onLoginResponse and cleared by logout; checkBindTel reads it without a null check, so
     * it must be set before onEnterServer.
     */
    private SdkUserInfo mSdkUserInfo;
    /**
     * Set only by onOnceLoginSuccess; logout does not clear it, so getSdkLoginResponse still
     * returns the last response after logout.
     */
    private SdkLoginResponse mSdkLoginResponse;

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        mUserCenter = new UserCenterHelper();
        mUserCenter.initAddiction();
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Kept as the context for the login screen, the progress dialog, the bind prompt, the exit
        // dialog, and the fallback for third-party pages.
        mMainActivity = activity;
        mUserCenter.initFloatView();
    }

    @Override
    public void login() {
        // A true result means autoLogin handled the login, so no stored-type path runs.
        if (LoginHelper.getInstance().autoLogin(mMainActivity)) {
            return;
        }
        // Returns -1 when nothing was saved. For example, -1, 0 or 5 go to one-key login, 1 goes
        // to the tourist check, and any other value such as 2 opens the login screen.
        final int lastLoginType = PreferenceUtil.getInt(mApplication, "currentLoginType", -1);
        HmLogUtils.d("login 上次的登录类型=" + lastLoginType);
        switch (lastLoginType) {
            case 5:
            case 0:
            case -1:
                hotKeyOperation();
                break;
            case 1:
                startTouristLogin();
                break;
            default:
                startLoginActivity();
                break;
        }
    }

    /**
     * A saved tourist account with the bind flag set goes to one-key login. A tourist account
     * without the flag opens the login screen. With no tourist account, a leftover bind flag is
     * reset to false first so it cannot send a later call into one-key login.
     */
    private void startTouristLogin() {
        LoginUserDao dao = new LoginUserDao(mApplication);
        boolean hasTouristAccount = dao.getTouristAccount() != null;
        boolean isBindPhone = PreferenceUtil.getBoolean(mApplication, "is_bind_phone", false);
        if (hasTouristAccount) {
            //存在游客账号
            if (isBindPhone) {
                //进入一键登录
                hotKeyOperation();
            } else {
                //进入登录页面
                startLoginActivity();
            }
        } else {
            //不存在游客账号
            if (isBindPhone) {
                //设置已绑定改为未绑定
                PreferenceUtil.putBoolean(mApplication, "is_bind_phone", false);
            }
            //进入登录页面
            startLoginActivity();
        }
    }

    private void hotKeyOperation() {
        // With no operator configuration, the login screen opens at once, before any progress
        // dialog is shown or the operator utility is initialised.
        if (OperatorsLoginUtil.operatorsConfig == null) {
            HmLogUtils.d("运营商配置为空");
            startLoginActivity();
            return;
        }
        // The progress dialog is shown before init and pre-check, and each pre-check callback
        // hides it before moving on.
        UiUtil.showProgressDialog(mMainActivity, false);
        OperatorsLoginUtil.init(mMainActivity);
        OperatorsLoginUtil.isCanLogin(new IOperatorsCallback() {
            @Override
            public void success(String info) {
                HmLogUtils.e("预取号成功：" + info);
                UiUtil.hideProgressDialog();
                // Login is attempted only after the pre-check succeeds. Its success callback does
                // nothing here, while a failure opens the login screen.
                OperatorsLoginUtil.login(new IOperatorsCallback() {
                    @Override
                    public void success(String info) {

                    }

                    @Override
                    public void fail(String msg) {
                        startLoginActivity();
                    }
                });
            }

            @Override
            public void fail(String msg) {
                HmLogUtils.e("预取号失败：" + msg);
                UiUtil.hideProgressDialog();
                startLoginActivity();
            }
        });
    }

    @Override
    public void logout() {
        // Clears the cached user info, empties the saved account and token, and sets the exit flag
        // before DialogManager.logout runs.
        mSdkUserInfo = null;
        PreferenceUtil.putBoolean(mApplication, "exit_login_statu", true);
        PreferenceUtil.putString(mApplication, "currentAccount", "");
        PreferenceUtil.putString(mApplication, "currentAccountToken", "");
        DialogManager.logout();
    }

    @Override
    public void onLoginResponse(SdkUserInfo sdkUserInfo) {
        mSdkUserInfo = sdkUserInfo;
        // The float view is shown in DEFAULT state and then switched to LOCAL_IMAGE after the
        // four-entry image array is set.
        FloatProvider.getInstance().setFloatState(FloatView.FloatState.DEFAULT);
        FloatProvider.getInstance().showFloatView();
        String[] images = {"dlhm_hy_float_img",
                "dlhm_hy_float_img",
                "dlhm_hy_float_img",
                "dlhm_hy_float_img"};
        FloatProvider.getInstance().setLocalImage(images);
        FloatProvider.getInstance().setFloatState(FloatView.FloatState.LOCAL_IMAGE);
        // The login-place notice is requested after each login response.
        NoticeHelper.requestNotice(NoticeTypeConstants.NOTICE_LOGIN_PLACE);
    }

    public void onOnceLoginSuccess(SdkLoginResponse sdkLoginResponse) {
        mSdkLoginResponse = sdkLoginResponse;
        // The module stored under "init_api" is cast to IInitModule, and the one-time result is
        // reported to it with success set to true.
        IInitModule initModule = (IInitModule) ModuleApi.getModuleApi("init_api");
        initModule.loginOnceResult(true, "登录成功", sdkLoginResponse);
    }

    @Override
    public void showThirdDialog(String url, boolean isShowPreview) {
        // The top activity on the stack is used, with the main activity as the fallback when the
        // stack has none.
        Activity activity = ActivityStack.currentActivity();
        if (activity == null) activity = mMainActivity;
        UserCenterActivity.actionStart(activity, url, isShowPreview);
    }

    @Override
    public void onEnterServer() {
        // The phone-binding check runs before the questionnaire notice is requested. It needs
        // mSdkUserInfo from an earlier onLoginResponse.
        checkBindTel();
        NoticeHelper.requestNotice(NoticeTypeConstants.NOTICE_PLACE_QUESTIONNAIRE);
    }

    private void checkBindTel() {
        LoginModel loginModel = new LoginModel();
        loginModel.checkBindTel(mSdkUserInfo.getUnion_user_account(), new BaseLoginModel.OnBaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isBind) {
                // A true result opens the bind prompt on the main activity. Failures are only
                // logged and show nothing to the user.
                if (isBind) {
                    AskBindActivity.actionStart(mMainActivity);
                }
            }

            @Override
            public void onFail(Boolean data, int code, String msg) {
                HmLogUtils.e("msg=" + msg);
            }
        });
    }

    private void startLoginActivity() {
        MainLoginActivity.actionStart(mMainActivity, false);
    }

    @Override
    public void buildOperatorsConfig(String operatorsConfig) {
        OperatorsConfig.build(operatorsConfig);
    }

    @Override
    public SdkLoginResponse getSdkLoginResponse() {
        return mSdkLoginResponse;
    }

    @Override
    public SdkUserInfo getSdkUserInfo() {
        return mSdkUserInfo;
    }

    @Override
    public void showExitDialog() {
        ExitDialog.actionStart(mMainActivity);
    }

    @Override
    public Dialog showThirdDialog(Context context, String url) {
        // Delegates to the two-argument version without preview and returns null, so callers never
        // get a Dialog to manage. The context argument is not used.
        showThirdDialog(url, false);
        return null;
    }

    @Override
    public void showUserCenterDialog(Activity activity, String url) {
        // The dialog is added through the given activity's fragment manager in a way that allows
        // state loss.
        SinkDialog.actionStartAllowLossState(activity.getFragmentManager(), url);
    }
}
