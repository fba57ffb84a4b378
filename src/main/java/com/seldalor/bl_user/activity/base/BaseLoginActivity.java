/*
 * Provides the shared base for login screens. init wires an optional close button and a
 * customer-service button, found by resource name, and each goes through an overridable intercept
 * hook before its default action runs. Toast and loading requests from the MVVM base are shown
 * through UiUtil, and back presses are swallowed. parserLogin finishes the screen before it hands
 * the server response and getLoginType() to LoginHelper.
 */
package com.seldalor.bl_user.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldalor.bl_base.base.mvvm.model.BaseModel;
import com.seldalor.bl_base.base.mvvm.view.DLBaseMvvmActivity;
import com.seldalor.bl_base.base.mvvm.vm.BaseViewModel;
import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_user.UserModule;
import com.seldalor.bl_user.helper.LoginHelper;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.dlhm_base.utils.ThirdAppUtil;
import com.seldalor.dlhm_base.utils.UiUtil;

import org.json.JSONObject;

public abstract class BaseLoginActivity<M extends BaseModel, VM extends BaseViewModel<M>> extends DLBaseMvvmActivity<M, VM> {

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are looked up by name rather than by R ids, so a layout without dlhm_iv_close gets
        // null and the close wiring is skipped.
        View closeView = findViewById(ResourceUtils.getViewId(this, "dlhm_iv_close"));
        if (closeView != null) {
            closeView.setVisibility(showCloseView() ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(v -> {
                // A subclass returns true from interceptCloseEvent to replace finishing with its
                // own handling.
                if (!interceptCloseEvent()) {
                    this.finish();
                }
            });
        }

        View serviceView = findViewById(ResourceUtils.getViewId(this, "dlhm_iv_service"));
        if (serviceView != null) {
            serviceView.setOnClickListener(v -> {
                if (!interceptServiceEvent()) {
                    jumpKefuQQ();
                }
            });
        }
    }

    protected int getViewId(String idName) {
        return ResourceUtils.getViewId(this, idName);
    }

    protected boolean showCloseView() {
        return true;
    }

    /**
     * 是否拦截关闭事件
     */
    protected boolean interceptCloseEvent() {
        return false;
    }

    /**
     * 是否拦截客服事件
     */
    protected boolean interceptServiceEvent() {
        return false;
    }

    /**
     * Maps a numeric login type to a display label. Types 0, 1, 3 and 4 have their own labels, and
     * every other value, including 2, falls back to the default "帐号登录".
     */
    public static String getLoginTypeStr(int loginType) {
        String loginTypeStr = "帐号登录";
        switch (loginType) {
            case 0:
                loginTypeStr = "手机登录";
                break;

            case 1:
                loginTypeStr = "游客登录";
                break;

            case 3:
                loginTypeStr = "QQ登录";
                break;

            case 4:
                loginTypeStr = "微信登录";
                break;
        }
        return loginTypeStr;
    }

    /**
     * 获取登录类型
     */
    protected abstract int getLoginType();

    protected void setTitle(String title) {
        // Hides the logo and the service button and shows a text title in their place; all three
        // views must exist in the layout.
        findViewById(ResourceUtils.getViewId(this, "dlhm_iv_logo")).setVisibility(View.GONE);
        findViewById(ResourceUtils.getViewId(this, "dlhm_iv_service")).setVisibility(View.GONE);
        TextView titleTv = ((TextView) findViewById(ResourceUtils.getViewId(this, "dlhm_tv_title")));
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(title);
    }

    protected void showToast(String msg) {
        UiUtil.showShortToast(BaseLoginActivity.this, msg);
    }

    @Override
    protected boolean interceptToastEvent(String msg) {
        // Shows the message as a short toast and returns true to report the event as handled.
        showToast(msg);
        return true;
    }

    @Override
    protected boolean interceptShowLoadingEvent() {
        UiUtil.showProgressDialog(this, false);
        return true;
    }

    @Override
    protected boolean interceptCloseLoadingEvent() {
        UiUtil.hideProgressDialog();
        return true;
    }

    /**
     * The empty body makes the back key do nothing, so these screens close only through the close
     * button or finish().
     */
    @Override
    public void onBackPressed() {
    }

    protected void jumpKefuQQ() {
        IInitModule iInitModule = (IInitModule) ModuleApi.getModuleApi("init_api");
        // getSdkSwitchInfo() is called twice, and when it returns null an empty QQ string is
        // passed on.
        String qq = iInitModule.getSdkSwitchInfo() == null ? "" : iInitModule.getSdkSwitchInfo().kefu_qq;
        ThirdAppUtil.jumpToKefuQQ(this, qq);
    }

    protected void jumpToThirdBrowser(String url) {
        ((UserModule) ModuleApi.getModuleApi("user_api")).showThirdDialog(this, url);
    }

    protected void parserLogin(JSONObject login, SdkLoginUserInfo sdkLoginUserInfo) {
        // The activity finishes before LoginHelper processes the login, and getLoginType() tags
        // the result with this screen's login type.
        finish();
        LoginHelper.getInstance().parserLogin(this, login, sdkLoginUserInfo, getLoginType());
    }

}
