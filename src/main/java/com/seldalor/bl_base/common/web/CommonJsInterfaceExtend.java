/*
 * Adds methods to CommonJsInterface that page JavaScript can call. Two of them open dialogs
 * through the module registered under USER_API, posting that work to the UI thread. The other two
 * return values read from static fields. Every call is logged before anything else happens.
 * openThirdDialog ignores any call that arrives within one second of the last accepted call.
 */
package com.seldalor.bl_base.common.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.seldalor.bl_base.common.SdkConfig;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_base.router.ModuleConstants;
import com.seldalor.bl_base.utils.ActivityStack;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.ThreadUtil;
import com.seldalor.dlhm_base.webview.CommonJsInterface;
import com.seldalor.netmonitor.helper.NetReportHelper;

public class CommonJsInterfaceExtend extends CommonJsInterface {


    /**
     * Time in milliseconds of the last accepted openThirdDialog call; starting at 0 lets the first
     * call through, and ignored calls leave it unchanged.
     */
    private long lastClickTime = 0;

    @JavascriptInterface
    public void showUserCenter(String url) {
        HmLogUtils.i("JS 调起 showUserCenter：" + url);
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Prefers the activity currently on top of the stack and falls back to the main
                // activity from the module under INIT_API only when the stack gives null.
                Activity activity = ActivityStack.currentActivity();
                if(activity == null){
                    IInitModule initModule = ModuleApi.getModuleApi(ModuleConstants.INIT_API);
                    activity = initModule.getMainActivity();
                }
                ILoginModule loginModule = ModuleApi.getModuleApi(ModuleConstants.USER_API);
                loginModule.showUserCenterDialog(activity, url);
            }
        });
    }

    public CommonJsInterfaceExtend() {
        super();
    }

    public CommonJsInterfaceExtend(WebView wvContent) {
        super(wvContent);
    }

    @JavascriptInterface
    public void openThirdDialog(String url) {
        HmLogUtils.i("JS 调起 openThirdDialog：" + url);
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a call accepted at 5000, a call at 5800 differs by 800 and is ignored. A
        // call at 6001 differs by 1001, so it is accepted and becomes the new mark.
        if (currentTimeMillis - lastClickTime > 1000) {
            lastClickTime = currentTimeMillis;
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ILoginModule loginModule = ModuleApi.getModuleApi(ModuleConstants.USER_API);
                    loginModule.showThirdDialog(url, false);
                }
            });
        }
    }

    @JavascriptInterface
    public int getPlatformType() {
        HmLogUtils.i("JS 调起 getPlatformType："+ SdkConfig.VIP_PLAT_ID);
        return SdkConfig.VIP_PLAT_ID;
    }

    @JavascriptInterface
    public String getTranceId() {
        HmLogUtils.i("JS 调起 getTranceId："+ NetReportHelper.sTraceId);
        return NetReportHelper.sTraceId;
    }

}
