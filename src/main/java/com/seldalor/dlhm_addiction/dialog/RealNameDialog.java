/*
 * Shows a web page in a dialog and turns its outcome into one call to
 * AddictionProvider.onRealNameCallback. Every unverified exit goes through cancel(), which fires
 * the cancel listener set in the constructor. The verified path uses dismiss(), which does not
 * fire it, so the provider hears true or false once for each close.
 */
package com.seldalor.dlhm_addiction.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.ThreadUtil;
import com.seldalor.dlhm_addiction.AddictionProvider;
import com.seldalor.dlhm_addiction.R;
import com.seldalor.dlhm_base.webview.CommonJsInterface;
import com.seldalor.dlhm_base.webview.CommonWebViewClient;
import com.seldalor.dlhm_base.webview.WebViewUtil;

/**
 * The real-name page in a dialog. The page reports a verified name through realNameCallback(1),
 * which closes the dialog and tells the provider; closing the dialog otherwise (its close button,
 * Back, or the page's dismiss) tells the provider the page was closed unverified.
 */
public class RealNameDialog extends Dialog {

    private final String mUrl;
    private WebView mWebView;

    public static Dialog startRealNameDialog(Activity activity, String url) {
        RealNameDialog dialog = new RealNameDialog(activity, url);
        dialog.show();
        return dialog;
    }

    private RealNameDialog(Activity activity, String url) {
        super(activity, AddictionProvider.getInstance().isFuzzyBackground()
                ? R.style.sdk_simple_dialog_fuzzy : R.style.sdk_simple_dialog);
        mUrl = url;
        // Touches outside the dialog do nothing, while Back still cancels it because the dialog
        // stays cancelable.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Not reached on the verified path, which calls dismiss(); this keeps the provider
                // from getting false right after true.
                AddictionProvider.getInstance().onRealNameCallback(false, "close");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlhm_dialog_realname);
        mWebView = findViewById(R.id.webview);
        WebViewUtil.initSetting(mWebView);
        mWebView.addJavascriptInterface(new RealNameJsInterface(mWebView), CommonJsInterface.INTERFACE_NAME);
        mWebView.setWebViewClient(new CommonWebViewClient(getContext()));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The URL gets a timestamp query, so the page is not served from cache.
        WebViewUtil.loadUrlTimeStamp(mWebView, mUrl);
    }

    private class RealNameJsInterface extends CommonJsInterface {

        RealNameJsInterface(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void realNameCallback(int code) {
            HmLogUtils.i("JS 调起 realNameCallback：" + code);
            // Any code other than 1 is only logged, and the dialog stays open.
            if (code == 1) {
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes before the provider hears the result. Both steps run
                        // on the main thread, because interface calls come in on a WebView
                        // background thread.
                        RealNameDialog.this.dismiss();
                        AddictionProvider.getInstance().onRealNameCallback(true, "");
                    }
                });
            }
        }

        @Override
        @JavascriptInterface
        public void dismiss() {
            HmLogUtils.i("JS 调起 dismiss");
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses cancel rather than dismiss, so the page closing itself counts as
                    // unverified.
                    RealNameDialog.this.cancel();
                }
            });
        }
    }
}
