/*
 * Applies one set of settings to every SDK WebView, loads URLs with a timestamp query so each load
 * bypasses cached copies, and tears a WebView down.
 */
package com.seldalor.dlhm_base.webview;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Shared WebView set-up and cache-busting loads.
 */
public class WebViewUtil {

    private static final String TIME_STAMP_KEY = "timestamp";

    public static void initSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public static void loadUrlTimeStamp(WebView webView, String url) {
        webView.loadUrl(getUrlTimeStamp(url));
    }

    /**
     * Adds timestamp=<ms> to the query, before any #fragment. For example "a.html#/b" gives
     * "a.html?timestamp=1700000000000#/b".
     */
    public static String getUrlTimeStamp(String url) {
        if (url == null || url.startsWith("file:")) {
            return url;
        }
        String base = url;
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            base = url.substring(0, hash);
            fragment = url.substring(hash);
        }
        // An existing query gets "&": "p?x=1" becomes "p?x=1&timestamp=<ms>", while "p" becomes
        // "p?timestamp=<ms>". The fragment is cut off first, so the parameter lands in the query
        // and not after the #.
        return base + (base.contains("?") ? "&" : "?") + TIME_STAMP_KEY + "=" + System.currentTimeMillis() + fragment;
    }

    public static void destroyWebview(WebView webView) {
        if (webView == null) {
            return;
        }
        // Detaching the WebView from its parent first keeps the view hierarchy from holding a
        // destroyed WebView.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        // destroy must come last, because the WebView cannot be used after it.
        webView.destroy();
    }
}
