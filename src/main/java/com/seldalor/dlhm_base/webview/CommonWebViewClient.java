/*
 * Decides for each navigation whether the WebView loads the URL itself or an outside app gets it
 * as an ACTION_VIEW intent, and logs page errors.
 */
package com.seldalor.dlhm_base.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.dlhm_base.constants.ResConstants;
import com.seldalor.dlhm_base.utils.UiUtil;

/**
 * Shared client of the SDK's web views: http(s) pages load in place, any other scheme (pay and
 * chat apps) is handed to the app that handles it.
 */
public class CommonWebViewClient extends WebViewClient {

    protected Context mContext;

    public CommonWebViewClient(Context context) {
        mContext = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        HmLogUtils.d("shouldOverrideUrlLoading " + url);
        // Returning false lets the WebView load the page itself; file: URLs and a null URL take
        // this path too.
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed when the context is not an Activity, because starting an activity
            // from any other kind of context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the scheme, a toast with the dlhm_no_call_app string shows
            // instead.
            UiUtil.showShortToast(mContext, ResourceUtils.getString(mContext, ResConstants.dlhm_no_call_app));
        }
        // Returns true in both outcomes, so the WebView never tries to load a non-web scheme
        // itself.
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        HmLogUtils.e("web page error " + errorCode + " " + description + " " + failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
