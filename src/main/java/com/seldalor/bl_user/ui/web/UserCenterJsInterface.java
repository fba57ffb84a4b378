/*
 * Bridges a page loaded in a WebView to the native user center. Page script calls these methods to
 * open dialogs, launch other apps, report real-name and phone-binding results, and read URLs, role
 * data and notice addresses. The methods that open dialogs or notify other modules hop to the UI
 * thread with ThreadUtil, because Android invokes JavaScript interface methods on a WebView
 * background thread. Stored values come from PreferenceUtil, with UrlConstants as fallbacks. Work
 * in other modules goes through objects looked up in ModuleApi by the keys "init_api" and
 * "user_api".
 */
package com.seldalor.bl_user.ui.web;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.seldalor.base_api.bean.SdkRoleInfo;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.common.web.CommonJsInterfaceExtend;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_user.UserModule;
import com.seldalor.bl_user.helper.NoticeHelper;
import com.seldalor.bl_user.ui.dialog.NoticeDialog;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.ThreadUtil;
import com.seldalor.dlhm_addiction.AddictionProvider;
import com.seldalor.dlhm_base.BaseSdkInfo;
import com.seldalor.dlhm_base.utils.GsonCreator;
import com.seldalor.dlhm_base.utils.ThirdAppUtil;
import com.seldalor.dlhm_base.utils.UiUtil;

/**
 * h5 js交互类
 */

public class UserCenterJsInterface extends CommonJsInterfaceExtend {

    private IInitModule getInitModule() {
        // Looks the module up by key on every call and casts it, so an object registered under
        // "init_api" that is not an IInitModule fails here with a ClassCastException.
        return (IInitModule) ModuleApi.getModuleApi("init_api");
    }

    private UserModule getUserModule() {
        return (UserModule) ModuleApi.getModuleApi("user_api");
    }

    /**
     * The constructor is protected, so instances come only from subclasses or this package; the
     * WebView goes to the base class, which exposes it as mWebview.
     */
    protected UserCenterJsInterface(WebView webView) {
        super(webView);
    }

    @Override
    @JavascriptInterface
    public void openThirdDialog(final String url) {
        HmLogUtils.i("JS 调起 openThirdDialog：" + url);
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing false keeps the dialog's title; openThirdDialogNoTitle opens the same
                // dialog with true to drop it.
                getUserModule().showThirdDialog(url,false);
            }
        });
    }

    @JavascriptInterface
    public void openThirdDialogNoTitle(final String url) {
        HmLogUtils.i("JS 调起 openThirdDialogNoTitle：" + url);
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getUserModule().showThirdDialog(url,true);
            }
        });
    }

    @JavascriptInterface
    public void jumpWxOnly(){
        Intent intent = new Intent();
        // Names one launcher activity by explicit package and class instead of resolving the
        // intent, so only that app can answer it.
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The new-task flag lets startActivity run from the stored SDK context even when that
        // context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        BaseSdkInfo.getInstance().getContext().startActivity(intent);
    }



    @JavascriptInterface
    public void realNameCallback(int code) {
        HmLogUtils.i("JS 调起 realNameCallback：" + code);
        // Only code 1 is acted on; any other value is just logged.
        if (code == 1) {
            // 实名认证成功,通知防沉迷
            ThreadUtil.runOnUiThread(() -> AddictionProvider.getInstance().onRealNameCallback(true, ""));
            UiUtil.showShortToast(mWebview.getContext(), "实名认证成功");
        }
    }

    @JavascriptInterface
    public void bindtelSuc() {
        HmLogUtils.e("JS 调起 bindtelSuc");
        // Sets the flag only; nothing here ever writes it back to false.
        PreferenceUtil.putBoolean(mWebview.getContext(), "is_bind_phone", true);
    }

    @JavascriptInterface
    public String getPrivateUrl() {
        String privateUrl = PreferenceUtil.getString(mWebview.getContext(), "sdk_dlhm_private_url");
        // An absent or empty stored address falls back to the built-in privacy URL, so the page
        // always gets a non-empty string; getUserAgreementUrl does the same with its own key.
        if (TextUtils.isEmpty(privateUrl)) {
            privateUrl = UrlConstants.USER_URL.MPRIVACY;
        }
        HmLogUtils.d("JS 调起 getPrivateUrl ->" + privateUrl);
        return privateUrl;
    }

    @JavascriptInterface
    public String getUserAgreementUrl() {
        String userAgreementUrl = PreferenceUtil.getString(mWebview.getContext(), "sdk_dlhm_user_agreement_url");
        if (TextUtils.isEmpty(userAgreementUrl)) {
            userAgreementUrl = UrlConstants.USER_URL.MAGREEMENT;
        }
        HmLogUtils.d("JS 调起 getUserAgreementUrl ->" + userAgreementUrl);
        return userAgreementUrl;
    }

    @Override
    @JavascriptInterface
    public String getRoleInfo() {
        HmLogUtils.i("JS 调起 getRoleInfo");
        SdkRoleInfo info = BaseSdkInfo.getInstance().getSdkRoleInfo();
        if (info == null) {
            HmLogUtils.e("用户信息为空");
            // When no role has been set, the page receives an empty string rather than JSON, so
            // its script must check for that before parsing.
            return "";
        }
        String roleInfoStr = GsonCreator.create().toJson(info);
        HmLogUtils.i("getRoleInfo：" + roleInfoStr);
        return roleInfoStr;
    }



    @JavascriptInterface
    public void openFullActivity(final String url) {
        HmLogUtils.i("JS 调起 openFullActivity==>" + url);
    }

    @JavascriptInterface
    public String getLoginNoticeUrl() {
        String url = NoticeHelper.mLoginNoticeUrl;
        HmLogUtils.d("JS 调起 getLoginNoticeUrl---"+url);
        return url;
    }

    @JavascriptInterface
    public void showNotice(String url,int place) {
        // The parameter is joined with "&", so the URL is expected to carry a query already; for
        // example "...?id=3" becomes "...?id=3&show_remind_tips=0".
        url=url+"&show_remind_tips="+0;
        HmLogUtils.d("JS 调起 showLoginNotice--- noticeUrl="+url+" place="+place);
        IInitModule initModule = (IInitModule) ModuleApi.getModuleApi("init_api");
        Activity activity = initModule.getMainActivity();
        // The dialog is built with the WebView's context but hosted by the fragment manager of the
        // init module's main Activity; place is passed through unchanged.
        NoticeDialog.actionStart(mWebview.getContext(), activity.getFragmentManager(),place,url,false);
    }

    @Override
    @JavascriptInterface
    public void jumpKefuQQ() {
        IInitModule moduleApi = (IInitModule) ModuleApi.getModuleApi("init_api");
        // Reads kefu_qq from the switch info, using an empty string when no switch info has loaded
        // yet.
        String qq = moduleApi.getSdkSwitchInfo() == null
                ? ""
                : moduleApi.getSdkSwitchInfo().kefu_qq;
        ThirdAppUtil.jumpToKefuQQ(moduleApi.getMainActivity(), qq);
    }

    @JavascriptInterface
    public void openVipDialog() {
        HmLogUtils.i("JS 调起 openVipDialog");
    }
}
