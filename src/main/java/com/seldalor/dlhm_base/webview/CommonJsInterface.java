/*
 * Exposes SDK state and device actions to JavaScript running in a WebView: each
 * @JavascriptInterface method can be called by the page once an instance is added to the WebView.
 * Reads go through the BaseSdkInfo singleton (login state, user and role info, current Activity)
 * or through services looked up by string key from AssembleEnter. When data is missing, these
 * reads return an empty string rather than null. Bridge calls arrive on a WebView background
 * thread, so methods that touch UI post their work to the UI thread first. Only invokeMethod uses
 * the stored WebView.
 */
package com.seldalor.dlhm_base.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.seldalor.base_api.base.ISdkGlobalAction;
import com.seldalor.base_api.bean.SdkRoleInfo;
import com.seldalor.base_api.http.IHttpProvider;
import com.seldalor.base_api.netmonitor.INetMonitor;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.ThreadUtil;
import com.seldalor.dlhm_base.AssembleEnter;
import com.seldalor.dlhm_base.BaseSdkInfo;
import com.seldalor.dlhm_base.constants.SdkCons;
import com.seldalor.dlhm_base.utils.GsonCreator;
import com.seldalor.dlhm_base.utils.ThirdAppUtil;
import com.seldalor.dlhm_base.utils.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同一SDK中的JS交互接口
 */
public class CommonJsInterface {

    /**
     * Fixed name kept with the class for the JavaScript side of the bridge.
     */
    public static final String INTERFACE_NAME = "UnionSDK";

    /**
     * Read only by invokeMethod, which passes it on to the global action; it stays null when the
     * no-argument constructor is used.
     */
    protected WebView mWebview;

    public CommonJsInterface(WebView webView) {
        mWebview = webView;
    }

    public CommonJsInterface() {
    }

    /**
     * JS调用获取用户信息
     * @return
     */
    @JavascriptInterface
    public String getUserInfo() {
        HmLogUtils.i("JS 调起 getUserInfo");
        // Logged-out callers get an empty string, so the page checks for "" rather than null;
        // otherwise the SDK user info object is serialized to JSON with Gson.
        if (!BaseSdkInfo.getInstance().isLogin()){
            HmLogUtils.e("用户未登录");
            return "";
        }
        String userInfo = GsonCreator.create().toJson(BaseSdkInfo.getInstance().getSdkUserInfo());
        HmLogUtils.i("getUserInfo");
        return userInfo;
    }

    /**
     * JS调用获得账号信息
     */
    @JavascriptInterface
    public String getRoleInfo() {
        HmLogUtils.i("JS 调起 getRoleInfo");
        SdkRoleInfo roleInfo = BaseSdkInfo.getInstance().getSdkRoleInfo();
        // A null role yields an empty string instead of a JSON value.
        if (roleInfo == null) {
            HmLogUtils.e("用户信息为空");
            return "";
        }
        String userInfo = GsonCreator.create().toJson(roleInfo);
        HmLogUtils.i("getRoleInfo：" + userInfo);
        return userInfo;
    }

    /**
     *  获取设备信息
     * @return
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        HmLogUtils.i("JS 调起 getDeviceInfo");
        // The HTTP provider is looked up by the key "http_assemble"; if nothing is registered
        // under it, the method returns "" instead of failing.
        IHttpProvider provider = (IHttpProvider) AssembleEnter.share().getSystemServiceName("http_assemble");
        String deviceInfo = "";
        if (provider != null) {
            deviceInfo = provider.getDeviceInfo();
            HmLogUtils.i("getDeviceInfo =  " + deviceInfo);
        }
        return deviceInfo;
    }

    /**
     * JS调用，退出登录
     */
    @JavascriptInterface
    public void logout(final String msg) {
        HmLogUtils.i("JS 调起  logout：" + msg);

        // JavaScript bridge calls run off the main thread, so the logout is posted to the UI
        // thread; msg is final so the Runnable can capture it.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseSdkInfo.getInstance().getGlobalAction().logout(msg);
            }
        });
    }

    /**
     * JS调用，分享游戏
     */
    @JavascriptInterface
    public void shareGame() {
        String info = "";
        ISdkGlobalAction action = BaseSdkInfo.getInstance().getGlobalAction();
        // A missing global action leaves info empty, which skips the share intent entirely.
        if (action != null){
            info = action.getShareInfo();
        }
        HmLogUtils.i("JS 调起  shareGame：" + info);
        if (!TextUtils.isEmpty(info)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, info);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // createChooser always shows a picker titled 游戏分享 rather than a default app; the share
            // text is the single EXTRA_TEXT extra.
            BaseSdkInfo.getInstance().getContext().startActivity(Intent.createChooser(sendIntent, "游戏分享"));
        }
    }

    /**
     * JS调用，强制游戏内部退出
     */
    @JavascriptInterface
    public void forceLogout(){
        HmLogUtils.i("JS 调起 forceLogout");
        // Delegates to logout with an empty message, so it also runs on the UI thread.
        logout("");
    }

    /**
     * 提供文本内容，复制到系统剪切板
     */
    @JavascriptInterface
    public void copyText(String msg) {
        HmLogUtils.i("JS 调起 copyText");
        ClipboardManager clip = (ClipboardManager) BaseSdkInfo.getInstance().getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The text goes on the clipboard as plain text under the fixed description label "Label".
        ClipData data = ClipData.newPlainText("Label", msg);
        clip.setPrimaryClip(data);
    }

    /**
     * 提供跳转链接地址，跳转系统浏览器
     * @param url
     */
    @JavascriptInterface
    public void jumpToBrowser(String url) {
        HmLogUtils.i("JS 调起 jumpToBrowser");
        // Opening is left to UiUtil with the current SDK Activity as context.
        UiUtil.jumpToBrowser(BaseSdkInfo.getInstance().getContext(), url);
    }

    /**
     * 获取调试信息
     * @return
     */
    @JavascriptInterface
    public String getDebugInfo() {
        String debugInfo = "";
        IHttpProvider provider = (IHttpProvider) AssembleEnter.share().getSystemServiceName("http_assemble");
        if (provider != null) {
            debugInfo = provider.getDebugInfo();
        }
        HmLogUtils.i("JS 调起 getDebugInfo：" + debugInfo);
        return debugInfo;
    }

    /**
     * 获取用户token
     * @return
     */
    @JavascriptInterface
    public String getAccess_token() {
        HmLogUtils.i("JS 调起 getAccess_token");
        BaseSdkInfo info = BaseSdkInfo.getInstance();
        // Same login gate as getUserInfo, but only the access token string is returned.
        if (!info.isLogin()){
            HmLogUtils.e("用户未登录");
            return "";
        }
        return info.getSdkUserInfo().getAccess_token();
    }

    /**
     * JS调用，toast
     * @param msg
     */
    @JavascriptInterface
    public void showToast(final String msg){
        HmLogUtils.i("JS 调起 showToast："+msg);
        final Activity context = BaseSdkInfo.getInstance().getContext();
        // Toasts must be shown from the UI thread, so the call is posted through the Activity's
        // runOnUiThread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UiUtil.showShortToast(context,msg);
            }
        });
    }

    /**
     * 调用orientation setting
     * @param orentation
     */
    @JavascriptInterface
    public void setOrientation(int orentation){
        HmLogUtils.i("JS 调起 setOrientation："+orentation);
        // JavaScript uses 0 for landscape and 1 for portrait; any other value returns without
        // changing anything.
        int configOrentation = 0;
        /**
         * 横屏是0
         */
        if (orentation == 0){
            configOrentation = Configuration.ORIENTATION_LANDSCAPE;
        }else if (orentation == 1){
            configOrentation = Configuration.ORIENTATION_PORTRAIT;
        }else{
            return;
        }

        Activity context = BaseSdkInfo.getInstance().getContext();
        int currentOrientation = context.getResources().getConfiguration().orientation;
        // The raw JavaScript value is passed to setRequestedOrientation, which works because
        // ActivityInfo uses 0 for landscape and 1 for portrait. Example: JS passes 1 while the
        // device is landscape. configOrentation is ORIENTATION_PORTRAIT (1), which differs from
        // the current ORIENTATION_LANDSCAPE (2), so setRequestedOrientation(1) runs.
        if (currentOrientation != configOrentation){
            context.setRequestedOrientation(orentation);
        }
    }

    /**
     * 获取当前屏幕方向
     * @return
     */
    @JavascriptInterface
    public int getOrientation(){
        Activity context = BaseSdkInfo.getInstance().getContext();
        int currentOrientation = context.getResources().getConfiguration().orientation;
        // Every configuration other than portrait (landscape or undefined) reports 0, matching the
        // convention used by setOrientation.
        int orientationJs = 0;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT){
            orientationJs = 1;
        }

        HmLogUtils.i("JS 调起 getOrientation："+orientationJs);
        return orientationJs;
    }

    @JavascriptInterface
    public void dismiss() {
        // Only logs; the call has no other effect.
        HmLogUtils.i("JS 调起 dismiss");
    }

    @JavascriptInterface
    public void invokeMethod(String methodName, String params) {
        // Generic bridge: the method name and raw params string are forwarded unparsed to the
        // global action together with mWebview.
        BaseSdkInfo.getInstance().getGlobalAction().jsInvokeNativeMethod(mWebview, methodName, params);
    }

    @JavascriptInterface
    public String getPublicParams() {
        // Same provider lookup as getDeviceInfo; returns "" when the provider is absent.
        IHttpProvider provider = (IHttpProvider) AssembleEnter.share().getSystemServiceName("http_assemble");
        String publicInfo = "";
        if (provider != null) {
            publicInfo = provider.getPublicInfo();
            HmLogUtils.i("JS 调起 getPublicParams==>" + publicInfo);
        }
        return publicInfo;
    }

    /**
     * JS 调用，获取除 appSecret 字段外的其他用户信息
     * @return
     */
    @JavascriptInterface
    public String getAddicaionInfo() {
        HmLogUtils.i("JS 调起 getAddicaionInfo");
        if (!BaseSdkInfo.getInstance().isLogin()){
            HmLogUtils.e("用户未登录");
            return "";
        }
        // Builds a four-key JSON object (accessToken, appId, userAccount, userId) from the current
        // user info. A JSONException falls through to the empty-string return.
        JSONObject addInfo = new JSONObject();
        try {
            addInfo.put("accessToken",BaseSdkInfo.getInstance().getSdkUserInfo().getAccess_token());
            addInfo.put("appId",BaseSdkInfo.getInstance().getSdkUserInfo().getUnion_app_id());
            addInfo.put("userAccount",BaseSdkInfo.getInstance().getSdkUserInfo().getUnion_user_account());
            addInfo.put("userId",BaseSdkInfo.getInstance().getSdkUserInfo().getUnion_user_id());
            return addInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Elog 上传
     */
    @JavascriptInterface
    public void requestElog(String level, String content, String extra) {
        // The monitor is looked up by the key "netmonitor_assemble"; if it is absent, the log
        // entry is dropped silently.
        INetMonitor monitor = (INetMonitor) AssembleEnter.share().getSystemServiceName("netmonitor_assemble");
        if (monitor != null) {
            monitor.reportElog(level, content, extra);
        }
    }

    /**
     * 客服
     */
    @JavascriptInterface
    public void jumpKefuQQ() {
        HmLogUtils.i("JS 调起 jumpKefuQQ");
        // The value is read from preferences under SdkCons.KEFU_QQ_SP_KEY and handed unchanged to
        // ThirdAppUtil, which opens the target.
        String qq = PreferenceUtil.getString(BaseSdkInfo.getInstance().getContext(), SdkCons.KEFU_QQ_SP_KEY);
        ThirdAppUtil.jumpToKefuQQ(BaseSdkInfo.getInstance().getContext(), qq);
    }

}
