package com.seldalor.bl_pay.internal.nowpay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.seldalor.bl_base.base.mvvm.view.DlhmBaseSdkActivity;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_base.view.LoadingLayout;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.dlhm_base.webview.CommonWebChromeClient;
import com.seldalor.dlhm_base.webview.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 通过webview加载微信H5支付页面
 */
public class WechatActivity extends DlhmBaseSdkActivity {

    private WebView mWebView;

    private LoadingLayout mWebLoadingView;
    /**
     * Copied from the showLoading extra in loadUrl; only true makes the loading layout visible
     * there.
     */
    private boolean mShowLoading = false;

    @Override
    protected int getLayoutId() {
        // Layout and view ids are looked up by name, so this layout needs views named webView and
        // web_loading_view for initialize.
        return ResourceUtils.getLayoutId(this, "dlhm_activity_pay");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        StatisticDataHelper.event("sdk_weixin_pay_web_act_open");
        mWebView = findViewById(ResourceUtils.getViewId(this, "webView"));
        mWebLoadingView = findViewById(ResourceUtils.getViewId(WechatActivity.this, "web_loading_view"));

        // Clients are installed before loadUrl so that the very first request already passes
        // through PayWebViewClient.
        initWebView();

        loadUrl();
    }

    private void loadUrl(){
        String url = getIntent().getStringExtra("url");
        String referer = getIntent().getStringExtra("referer");
        mShowLoading = getIntent().getBooleanExtra("showLoading", false);

        Map<String, String> map = new HashMap<>();
        // WebView sends these extra headers only with this initial load, not with navigations the
        // page starts later.
        map.put("Referer", referer);

        // NowPayWechat sets showLoading only after adding no_loading=1 to the URL, so this view
        // stands in for the page's own; onPageFinished hides it.
        if (mShowLoading) {
            mWebLoadingView.setVisibility(View.VISIBLE);
        }
        mWebView.loadUrl(url, map);
        HmLogUtils.d("WechatActivity loadUrl=" + url);
    }

    private void initWebView() {
        WebViewUtil.initSetting(mWebView);
        mWebView.setWebViewClient(new PayWebViewClient());
        mWebView.setWebChromeClient(new CommonWebChromeClient(this));
    }

    private class PayWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, redirects included, and hides the view whether or not
            // it was shown.
            mWebLoadingView.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            HmLogUtils.d("shouldOverrideUrlLoading ---- " + view.getUrl());
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HmLogUtils.d("shouldOverrideUrlLoading ---- " + view.getUrl());
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            HmLogUtils.d("shouldInterceptRequest ---- " + url);
            if (interceptWexinScheme(url)) {
                return null;
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // getDescription needs API 23, so older devices skip this log; errors are never shown
            // to the user.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null) {
                if (error.getDescription() != null) {
                    HmLogUtils.d("onReceivedError ---- " + error.getDescription().toString());
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(view, request, response);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null && response != null) {
                HmLogUtils.d("onReceivedHttpError ---- " + request.getUrl() + ", detail=" + response.getReasonPhrase());
            }
        }
    }

    private boolean interceptWexinScheme(final String url) {
        if (!url.startsWith("weixin://")) {
            return false; // 非微信scheme
        } else {
            // shouldInterceptRequest runs off the main thread, so starting WeChat and finishing
            // the activity are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jumpToWeixin(url);
                }
            });
            return true;
        }
    }

    /**
     * Asks before jumping. Cancel dismisses the dialog and closes the activity; confirm calls
     * jumpToWeixin, which closes it too.
     */
    @Deprecated
    private void showJumpDialog(final String wechatUrl) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("是否跳转微信")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpToWeixin(wechatUrl);
                    }
                })
                .create().show();
    }

    /**
     * Records the jump, opens the URL with a VIEW intent, and closes the activity even when the
     * intent fails.
     */
    private void jumpToWeixin(String url) {
        try {
            StatisticDataHelper.event("sdk_weixin_pay_web_act_jump_weixin");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // Any start failure, such as no app for the scheme, lands here. The toast uses the
            // application context because the activity finishes right after.
            StatisticDataHelper.event("dl_sdk_wechat_not_install");
            Toast.makeText(getApplicationContext(), "请先安装微信", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        mWebView.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onDestroy() {
        // Both views come from initialize, which must have run before this releases them.
        super.onDestroy();
        mWebLoadingView.destroy();
        WebViewUtil.destroyWebview(mWebView);
    }

    @Override
    public void onBackPressed() {
        // Closes at once instead of going back through the WebView history.
        finish();
    }
}
