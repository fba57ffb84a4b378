/*
 * Shows the page at the URL passed in the intent extra under URL_ACTION_KEY in a full-screen
 * WebView. JavaScript is enabled and the cache is not used, and the back image closes the
 * activity.
 */
package com.ralretec.bl_assembly.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralretec.bl_assembly.AgentResUtils;

public class BaseAgreeWebActivity extends Activity {
    /**
     * Callers put the URL to load under this intent extra key.
     */
    protected static final String URL_ACTION_KEY = "url_action_key";
    private WebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AgentResUtils.getLayoutId(BaseAgreeWebActivity.this, "ralretec_activity_agree_web"));
        findViewById(AgentResUtils.getViewId(BaseAgreeWebActivity.this, "dl_agent_image_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mUrl = getIntent().getStringExtra(URL_ACTION_KEY);
        initWebView();
    }

    private void initWebView() {
        mWebView = findViewById(AgentResUtils.getViewId(BaseAgreeWebActivity.this, "agree_webview"));
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        // LOAD_NO_CACHE makes the WebView fetch each page from the network instead of using cached
        // copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(mUrl);
    }
}
