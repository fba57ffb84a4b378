/*
 * Hosts the payment web page and links it to native pay channels. initialize reads the SdkPayInfo
 * from the intent, registers JSBridge as "UnionSDK" and loads the pay URL, which is the
 * server-provided one or the default, with a product limit appended. The page reads the payment
 * info and request parameters through the bridge and then calls pay with the server's order reply.
 * That call caches the order in PayDao, picks an IPay by payment type and starts it.
 * queryPayStatus confirms the result: it is triggered from the ALI callbacks, or for other types
 * from onResume once an order number exists, and a paid order is removed from the cache, reported
 * and the screen closed. If the remote page fails to load, the bundled local page is loaded, but
 * only once.
 */
package com.seldalor.bl_pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.base.mvvm.view.DlhmBaseSdkActivity;
import com.seldalor.bl_base.common.GlobalVariableHelper;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.common.bean.SdkSpiritInfo;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.common.event.EventMessage;
import com.seldalor.bl_base.common.event.ObserverManager;
import com.seldalor.bl_base.common.web.CommonJsInterfaceExtend;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.interfaces.callback.CommonCallback;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_pay.constants.PayTypeConstants;
import com.seldalor.bl_pay.dao.PayDao;
import com.seldalor.bl_pay.helper.PayHelper;
import com.seldalor.bl_pay.internal.IPay;
import com.seldalor.bl_pay.internal.PayFactory;
import com.seldalor.common_utils.HmLogUtils;
import com.seldalor.common_utils.ResourceUtils;
import com.seldalor.common_utils.ThreadUtil;
import com.seldalor.dlhm_base.utils.GsonCreator;
import com.seldalor.dlhm_base.utils.UiUtil;
import com.seldalor.dlhm_base.webview.CommonWebChromeClient;
import com.seldalor.dlhm_base.webview.CommonWebViewClient;
import com.seldalor.dlhm_base.webview.WebViewUtil;
import com.seldalor.http_common.BHttpUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付 WebView 页面
 */
public class SdkPayActivity extends DlhmBaseSdkActivity {

    private WebView mWebView;
    //内部支付ID
    private String mCurOrderSn;
    IInitModule initService;
    /**
     * Read from the intent in initialize; the bridge serializes it for the page and sets its pay
     * type when an order arrives.
     */
    SdkPayInfo mPayInfo;
    private PayDao payDao;
    /**
     * Set by the bridge's pay call and kept so onActivityResult can forward results to the channel
     * in use.
     */
    private IPay pay;
    /**
     * Bundled fallback page; loadNativePay also compares the current URL with it so it is not
     * loaded a second time.
     */
    private final static String LOCAL_PAY_PATH = "file:///android_asset/sdkPay/index.html";
    private static final String IS_FIRST_OPEN_PAY = "is_first_open_pay";

    /**
     * pay_info is read back with getSerializableExtra in initialize, so SdkPayInfo must travel as
     * a Serializable.
     */
    public static void actionStart(Context context, SdkPayInfo payInfo, int userAntiType, String tips) {
        Intent starter = new Intent(context, SdkPayActivity.class);
        starter.putExtra("pay_info", payInfo);
        starter.putExtra("userAntiType", userAntiType);
        starter.putExtra("antiNotify", tips);
        context.startActivity(starter);
    }

    public static void actionStart(Context context, SdkPayInfo payInfo) {
        actionStart(context, payInfo, -1, "");
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId(this, "dlhm_activity_pay");
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        payDao = new PayDao(getApplicationContext());
        mPayInfo = (SdkPayInfo) getIntent().getSerializableExtra("pay_info");
        mWebView = findViewById(ResourceUtils.getViewId(this, "webView"));
        initService = (IInitModule) ModuleApi.getModuleApi("init_api");
        // mPayInfo and initService must be set before this point, because loadPayPage uses both.
        initWebView();
        loadPayPage();
        StatisticDataHelper.event("sdk_start_load_pay_web_url", true);
    }

    private void initWebView() {
        CookieManager.getInstance().setAcceptCookie(true);
        WebViewUtil.initSetting(mWebView);
        // Page scripts reach these methods as the global object UnionSDK.
        mWebView.addJavascriptInterface(new JSBridge(mWebView), "UnionSDK");
        mWebView.setBackgroundColor(0);
        // This client swaps in the bundled page when a load error is reported.
        mWebView.setWebViewClient(new PayWebViewClient(mWebView));
        mWebView.setWebChromeClient(new CommonWebChromeClient(this));
    }

    private void loadPayPage() {
        SdkSpiritInfo spiritInfo = initService.getSpiritInfo();
        String payUrl = UrlConstants.PAY_URL.PAY_URL;
        // The spirit info's pay URL replaces the default only when it is non-null and non-empty.
        if (spiritInfo != null && !TextUtils.isEmpty(spiritInfo.pay)) {
            payUrl = spiritInfo.pay;
        }
        payUrl = transferUrl(payUrl);
        HmLogUtils.d("load pay url:" + payUrl);
        WebViewUtil.loadUrlTimeStamp(mWebView, payUrl);
    }

    /**
     * Example: base "P" with union_extend "5" becomes "P?product_count_limit=5". An empty URL is
     * returned unchanged.
     */
    private String transferUrl(String payUrl) {
        if (TextUtils.isEmpty(payUrl)) {
            return payUrl;
        }
        return payUrl + "?product_count_limit=" + mPayInfo.getUnion_extend();
    }

    /**
     * WebView calls these methods on its own background thread, so any work that touches views is
     * posted with ThreadUtil.runOnUiThread.
     */
    class JSBridge extends CommonJsInterfaceExtend {

        public JSBridge(WebView mWebview) {
            this.mWebview = mWebview;
        }

        @JavascriptInterface
        public void close() {
            HmLogUtils.i("JS 调起 close");
            SdkPayActivity.this.finish();
        }

        @JavascriptInterface
        public String getPaymentInfo() {
            HmLogUtils.i("JS 调起 getPaymentInfo");
            String info = GsonCreator.create().toJson(mPayInfo);
            HmLogUtils.i("getPaymentInfo =  " + info);
            return info;
        }

        @JavascriptInterface
        public String getPayRequestParams() {
            HmLogUtils.i("JS 调起 getPayRequestParams");
            Map<String, Object> params = new HashMap<>();
            SdkUserInfo sdkUserInfo = ((ILoginModule) ModuleApi.getModuleApi("user_api")).getSdkUserInfo();
            params.put("game_user_id", sdkUserInfo.getUnion_user_id());
            params.put("plat_user_id", sdkUserInfo.getPlatform_user_id());
            params.put("cp_trade_sn", mPayInfo.getOut_trade_no());
            params.put("total_charge", String.valueOf(mPayInfo.getTotal_charge()));
            params.put("callback_url", mPayInfo.getAsync_callback_url());
            params.put("product_id", mPayInfo.getProduct_id());
            params.put("product_name", mPayInfo.getProduct_name());
            params.put("currency_code", mPayInfo.getCurrency_code());
            if (!TextUtils.isEmpty(mPayInfo.getExtend())) {
                params.put("extra_data", mPayInfo.getExtend());
            }
            Map maps = BHttpUtil.appendParams(params, true, true);
            String info = GsonCreator.create().toJson(maps);
            HmLogUtils.i("getPayRequestParams :  " + info);
            return info;
        }

        @JavascriptInterface
        public void pay(final String json) {
            HmLogUtils.i("JS 调起 pay ", json);
            ThreadUtil.runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Any ret other than 1 reports the server's msg as a failure, and no order is
                    // cached.
                    if (jsonObject.optInt("ret") != 1) {
                        String msg = jsonObject.optString("msg");
                        initService.onPayResult(false, msg, null, true);
                        return;
                    }
                    JSONObject contentObjs = jsonObject.optJSONObject("content");
                    int payType = contentObjs.optInt("payment_type_id");
                    mCurOrderSn = contentObjs.optString("order_sn");
                    mPayInfo.setPay_type(payType);
                    //缓存支付sn
                    cacheOrderSn();

                    pay = PayFactory.getPayInstance(payType);
                    // An unknown payment type is reported as a failure, but the order saved just
                    // before stays cached.
                    if (pay == null) {
                        initService.onPayResult(false, "没有该支付方式：" + payType, null, true);
                        return;
                    }
                    pay.pay(SdkPayActivity.this, contentObjs, new CommonCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            HmLogUtils.e("支付成功...");
                            // Only the ALI type is checked here; other types are checked in
                            // onResume when the user comes back.
                            if (mPayInfo.getPay_type() == PayTypeConstants.ALI) {
                                queryPayStatus();
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            // For ALI, a failure still queries the status in case the payment went
                            // through. Every failure is reported to the init module.
                            if (mPayInfo.getPay_type() == PayTypeConstants.ALI) {
                                queryPayStatus();
                                SdkPayActivity.this.finish();
                            }
                            initService.onPayResult(false, error, null, true);
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                    StatisticDataHelper.event("pay_exception=" + e.getMessage() + " "
                            + Arrays.toString(e.getStackTrace()), true);
                }
            });
        }

        /**
         * Saves a reduced copy whose out_trade_no is the internal order_sn, not the game's trade
         * number; both payDao.delete here and PayModule's later query use that field.
         */
        private void cacheOrderSn() {
            SdkPayInfo payInfo = new SdkPayInfo();
            payInfo.setOut_trade_no(mCurOrderSn);
            payInfo.setTotal_charge(mPayInfo.getTotal_charge());
            payInfo.setProduct_id(mPayInfo.getProduct_id());
            payInfo.setProduct_name(mPayInfo.getProduct_name());
            payInfo.setProduct_amount(mPayInfo.getProduct_amount());
            payInfo.setRole_id(mPayInfo.getRole_id());
            payInfo.setRole_name(mPayInfo.getRole_name());
            payInfo.setServer_id(mPayInfo.getServer_id());
            payInfo.setPay_type(mPayInfo.getPay_type());
            payDao.add(payInfo);
        }

        @JavascriptInterface
        public void onEvent(String event) {
            HmLogUtils.i("JS 调起 onEvent：" + event);
            // Wraps the page's event string in an EventMessage for all registered observers.
            ObserverManager.getInstance().notifyObservers(new EventMessage(event));
        }

        @JavascriptInterface
        public void display(final String url) {
            HmLogUtils.i("JS 调起 display：" + url);
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ILoginModule module = (ILoginModule) ModuleApi.getModuleApi("user_api");
                    module.showUserCenterDialog(SdkPayActivity.this, url);
                }
            });
        }

        @JavascriptInterface
        public void loadNativePay() {
            HmLogUtils.i("JS 调起 loadNativePay");
            SdkPayActivity.this.loadNativePay();
            StatisticDataHelper.event("sdk_pay_use_local_html_with_js");
        }

        @JavascriptInterface
        public void clearWebCache() {
            HmLogUtils.i("JS 调起 clearWebCache");
            if (mWebview != null) {
                mWebview.clearCache(true);
            }
        }

        @JavascriptInterface
        public boolean isRealName(boolean any) {
            HmLogUtils.i("JS 调起 isRealName：" + any);
            return true;
        }

        @JavascriptInterface
        public void uploadData(String params) {
            HmLogUtils.i("JS 调起 uploadData：" + params);
        }
    }

    private final class PayWebViewClient extends CommonWebViewClient {

        PayWebViewClient(WebView webView) {
            super(webView.getContext());
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            HmLogUtils.d("onReceivedError: " + description + ", " + failingUrl);
            // Any reported load error switches to the bundled page; loadNativePay stops this from
            // repeating if the local page also fails.
            SdkPayActivity.this.loadNativePay();
            StatisticDataHelper.event("sdk_pay_use_local_html_with_webview_error");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private void loadNativePay() {
        // getUrl is read on the UI thread. If the local page is already showing, nothing is
        // reloaded, which stops a loop of reloads.
        ThreadUtil.runOnUiThread(() -> {
            HmLogUtils.d("loadNativePay!!!");
            if (TextUtils.equals(mWebView.getUrl(), LOCAL_PAY_PATH)) {
                HmLogUtils.d("is loadNativePayed and not retry");
                StatisticDataHelper.event("sdk_pay_use_local_html_error", true);
                return;
            }
            mWebView.loadUrl(LOCAL_PAY_PATH);
            StatisticDataHelper.event("sdk_pay_use_local_html", true);
        });
    }

    @Override
    protected void initListener() {
    }

    /**
     * Queries by mCurOrderSn. If paid, it removes the cache entry, reports success with the full
     * mPayInfo and shows a toast. An unpaid result or a failed query just closes the screen and
     * leaves the order cached for PayModule's check after login.
     */
    final void queryPayStatus() {
        HmLogUtils.d("queryPayStatus");
        PayHelper.getPayState(mCurOrderSn, new CommonCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean paid) {
                if (paid) {
                    payDao.delete(mCurOrderSn);
                    initService.onPayResult(true, "支付成功", mPayInfo, true);
                    UiUtil.showShortToast(GlobalVariableHelper.mAppContext, "支付成功");
                    StatisticDataHelper.event("dl_sdk_pay_suc");
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(String error) {
                HmLogUtils.e("查询订单失败==>" + error);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always closes the pay screen and does not navigate inside the web page.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no order yet, returning to this screen triggers no status query.
        if (TextUtils.isEmpty(mCurOrderSn)) {
            return;
        }
        // ALI orders are checked from the pay callbacks instead, which avoids a second query.
        if (mPayInfo.getPay_type() == PayTypeConstants.ALI) {
            return;
        }
        queryPayStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the active channel, which the bridge's pay call sets; before that
        // they are ignored.
        if (pay != null) {
            pay.onActivityResult(requestCode, resultCode, data);
        }
    }

}
