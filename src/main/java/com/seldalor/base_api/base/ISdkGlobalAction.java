/*
 * Lists the callbacks the base layer makes into the SDK layer: device and SDK identity strings,
 * share text, logout, and calls from web pages to native methods.
 */
package com.seldalor.base_api.base;

import android.webkit.WebView;

/**
 * Actions the SDK layer offers to the base layer (web pages, device data, anti-addiction).
 * Registered once through BaseSdkInfo.registerAssemble.
 */
public interface ISdkGlobalAction {

    String getAdId();

    String getSdkType();

    String getSdkVersion();

    String getVirtualCode();

    /**
     * Text a page shares with shareGame; empty means nothing to share.
     */
    String getShareInfo();

    void logout();

    /**
     * The origin tells the receiver where the logout came from; the no-argument form is meant to
     * be the same as an empty origin.
     */
    void logout(String origin);

    /**
     * A page's invokeMethod(name, params) call.
     */
    void jsInvokeNativeMethod(WebView webView, String methodName, String params);
}
