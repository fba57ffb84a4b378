/*
 * Gives every ISdkGlobalAction method a default, so a subclass overrides only the actions it
 * supports. Getters return empty strings, and the other methods do nothing.
 */
package com.seldalor.base_api.base;

import android.webkit.WebView;

/**
 * ISdkGlobalAction with defaults, so an implementer overrides only what it offers.
 */
public abstract class AbsSdkGlobalAction implements ISdkGlobalAction {

    @Override
    public String getAdId() {
        // An empty string stands for "no value", matching the empty-means-nothing rule for
        // getShareInfo.
        return "";
    }

    @Override
    public String getSdkType() {
        return "";
    }

    @Override
    public String getSdkVersion() {
        return "";
    }

    @Override
    public String getVirtualCode() {
        return "";
    }

    @Override
    public String getShareInfo() {
        return "";
    }

    /**
     * A logout without an origin is the same logout with an empty origin.
     */
    @Override
    public void logout() {
        // Because this forwards to logout(String), a subclass that overrides only that method
        // handles both calls.
        logout("");
    }

    @Override
    public void logout(String origin) {
    }

    @Override
    public void jsInvokeNativeMethod(WebView webView, String methodName, String params) {
    }
}
