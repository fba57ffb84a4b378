/*
 * Shows a full-screen AlertDialog that hosts a WebView for a given URL, with a loading view while
 * the page loads. actionStart shows the dialog and adds it to DialogManager. The dismiss listener
 * set in onStart removes it again. onCreate finds the views, configures the WebView through
 * initWebview and only then loads the URL. The page can close the dialog through the JavaScript
 * bridge named "UnionSDK". The WebView stays hidden until a page finishes, and the loading view
 * follows load progress.
 */
package com.seldalor.bl_user.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.seldalor.bl_base.common.web.CommonJsInterfaceExtend;
import com.seldalor.bl_user.ui.DialogManager;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.dlhm_base.webview.WebViewUtil;

public class CouponDialog extends AlertDialog {
    private String mUrl;
    private WebView mWebView;
    private LinearLayout mDlhmLoad;

    /**
     * AlertDialog.show() runs onCreate on the first show, so the page has started loading before
     * the dialog is handed to DialogManager.
     */
    public static void actionStart(Context context, String url) {
        CouponDialog couponDialog = new CouponDialog(context, url);
        couponDialog.show();
        DialogManager.addDialog(couponDialog);
    }

    private CouponDialog(Context context, String url) {
        // The style is found by name at runtime; the constructor is private, so instances only
        // come from actionStart.
        super(context, ResourceUtils.getStyleId(context, "simple_dialog"));
        mUrl = url;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(), "dlhm_dialog_common_webview"));
        mDlhmLoad = findViewById(ResourceUtils.getViewId(getContext(), "dlhm_load"));
        mWebView = findViewById(ResourceUtils.getViewId(getContext(), "webView"));
        // The bridge and clients must be installed before loadUrl, or the first page would load
        // without them.
        initWebview();
        HmLogUtils.d("mUrl：" + mUrl);
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The size set in params only takes effect once it is written back with setAttributes.
        win.setAttributes(params);
        // Removal here pairs with addDialog in actionStart; setting the listener in onStart
        // replaces it on each start, so there is never more than one.
        setOnDismissListener(dialog -> DialogManager.removeDialog(CouponDialog.this));
    }

    private class JsInterface extends CommonJsInterfaceExtend {

        @Override
        public void dismiss() {
            // Runs the inherited handling first, then closes the outer dialog; a bare dismiss()
            // here would call this same method, so CouponDialog.this is named.
            super.dismiss();
            CouponDialog.this.dismiss();
        }

        @JavascriptInterface
        @Override
        public void showUserCenter(String url) {
            super.showUserCenter(url);
            // Resolves to the dismiss override above, so the dialog closes after the base class
            // handles the URL.
            dismiss();
        }

        @JavascriptInterface
        public void cachePointClicked(String eventName) {
            HmLogUtils.d("JS 调起 cachePointClicked---" + eventName);
        }

        @JavascriptInterface
        public void close() {
            dismiss();
        }
    }

    private void initWebview() {
        WebViewUtil.initSetting(mWebView);
        mWebView.addJavascriptInterface(new JsInterface(), "UnionSDK");
        // Starts hidden and transparent, so nothing shows behind the loading view until a page has
        // finished.
        mWebView.setVisibility(View.GONE);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
                HmLogUtils.e("onConsoleMessage：" + message);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the loader hides; any lower value shows it again only if it is hidden.
                // For example, a later navigation reporting 10 brings the loader back.
                if (newProgress == 100) {
                    mDlhmLoad.setVisibility(View.GONE);
                } else if (mDlhmLoad.getVisibility() == View.GONE) {
                    mDlhmLoad.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
