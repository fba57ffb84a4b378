/*
 * Hosts a web page in an activity and keeps a static register of its open instances. onCreate adds
 * the instance and loads the URL from the intent. The back button or the page's dismiss call
 * finishes the activity, and onDestroy removes it from the register and frees the WebView.
 */
package com.seldalor.dlhm_addiction.activity;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The face-check status page (under review or failed): it shows the page at the URL it is
 * started with. While open it is in the list ActivitySwitchUtils hands out; once closed, the
 * provider may open a status page again (isShow).
 */
public class RealNameDescActivity extends Activity {

    public static final String EXTRA_URL = "url";

    /**
     * Static and shared by all instances; it holds each activity only between its onCreate and
     * onDestroy.
     */
    public static final List<Activity> sActivityList = new ArrayList<>();

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realname_result_activity);
        // Added before the page loads, so the activity is listed from the moment it is created.
        sActivityList.add(this);
        mWebView = findViewById(R.id.webview);
        WebViewUtil.initSetting(mWebView);
        mWebView.addJavascriptInterface(new DescJsInterface(mWebView), CommonJsInterface.INTERFACE_NAME);
        mWebView.setWebViewClient(new CommonWebViewClient(this));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        HmLogUtils.d("RealNameDescActivity url：" + url);
        // A missing extra gives null, which getUrlTimeStamp passes through unchanged.
        WebViewUtil.loadUrlTimeStamp(mWebView, url);
    }

    @Override
    protected void onDestroy() {
        // Removing the activity here keeps the static list from holding a destroyed activity.
        sActivityList.remove(this);
        AddictionProvider.isShow = false;
        WebViewUtil.destroyWebview(mWebView);
        super.onDestroy();
    }

    private class DescJsInterface extends CommonJsInterface {

        DescJsInterface(WebView webView) {
            super(webView);
        }

        @Override
        @JavascriptInterface
        public void dismiss() {
            HmLogUtils.i("JS 调起 dismiss");
            // JavaScript interface calls arrive on a WebView background thread, so finish is moved
            // to the main thread.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
