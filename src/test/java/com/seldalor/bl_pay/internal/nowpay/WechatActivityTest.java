/*
 * Checks that WechatActivity loads the URL from its "url" extra with the "referer" extra as the
 * Referer header. It also checks that a weixin: request seen by the web view client is handed to
 * another app through ACTION_VIEW, after which the activity finishes and hides its web view.
 */
package com.seldalor.bl_pay.internal.nowpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WechatActivityTest {

    @Test
    public void loadsThePayUrlWithItsRefererAndHandsWeixinLinksToWechat() {
        // The URL and referer point at the local backend port; showLoading is set as the pay flow
        // would set it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WechatActivity.class)
                .putExtra("url", "http://127.0.0.1:18080/pay/wxpay/payUI?no_loading=1&order_sn=SN1")
                .putExtra("referer", "http://127.0.0.1:18080").putExtra("showLoading", true);
        WechatActivity activity = Robolectric.buildActivity(WechatActivity.class, intent).setup().get();
        WebView web = activity.findViewById(id("webView"));
        assertEquals("http://127.0.0.1:18080/pay/wxpay/payUI?no_loading=1&order_sn=SN1", shadowOf(web).getLastLoadedUrl());
        // The referer is sent as an additional HTTP header on the first load, not put into the
        // URL.
        assertEquals("http://127.0.0.1:18080", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // The hand-off is posted to the main looper, so the looper is run before the started
        // intent is read.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "weixin://wap/pay?order_sn=SN1");
        ShadowLooper.idleMainLooper();
        Intent wechat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        assertEquals("weixin://wap/pay?order_sn=SN1", wechat.getDataString());
        // After handing off, the activity is finishing and the web view is set to GONE.
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, web.getVisibility());
    }

    /**
     * getIdentifier returns 0 for an unknown name, and findViewById then gives null.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }
}
