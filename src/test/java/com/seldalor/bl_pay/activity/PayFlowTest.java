/*
 * Robolectric tests that follow the script's Pay command through the minor check (antiPay),
 * SdkPayActivity's web page, the channel picked by payment_type_id and the order status check.
 * Each test logs in as a new tourist first. openPayPage returns the page's "UnionSDK" bridge.
 * createOrder then plays the page's part by posting to the pay server, and bridge.pay receives the
 * answer. The tests check Pay replies, started intents, the PayDao order cache and orderPayStatus
 * requests, which a resume or the next login triggers.
 */
package com.seldalor.bl_pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.constants.UrlConstants;
import com.seldalor.bl_base.interfaces.business.ILoginModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_init.module.ScriptSession;
import com.seldalor.bl_pay.dao.PayDao;
import com.seldalor.bl_pay.internal.nowpay.WechatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import stub.backend.BackendServer;
import stub.backend.PayRoutes;

/** The script's Pay through the minor check, the pay page and its channels to the status check. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    /**
     * The script's charge is 30 for one product. The buy test expects getPaymentInfo to give
     * total_charge 30, product_amount 1 and rate 3.
     */
    private static final String PAY = "{\"cp_trade_sn\":\"cp-1\",\"role_id\":\"r1\",\"role_name\":\"hero\","
            + "\"server_id\":\"s1\",\"product_name\":\"gems\",\"product_id\":\"gem30\",\"product_desc\":\"30 gems\","
            + "\"total_charge\":30,\"role_level\":\"9\",\"server_name\":\"S1\",\"callback_url\":\"http://cp/cb\"}";

    private ScriptSession session;
    private ActivityController<SdkPayActivity> page;

    @Before
    public void logIn() throws Exception {
        session = ScriptSession.start();
        // Unpaid orders stay cached; those of earlier tests would be checked at this login.
        new PayDao(session.game).deleteAll();
        session.init();
        session.enterAsTourist();
    }

    @Test
    public void scriptPayRepliesPaidAfterTheStatusCheckOfAMarkedOrder() throws Exception {
        SdkPayActivity.JSBridge bridge = openPayPage();
        String url = shadowOf(webView(page.get())).getLastLoadedUrl();
        // The remote pay page is loaded and its URL carries a product_count_limit parameter.
        assertTrue(url, url.startsWith(UrlConstants.SPIRIT_BASE_URL + "sdkPay/index.html") && url.contains("product_count_limit="));
        JSONObject order = createOrder(bridge, 1001);
        bridge.pay(order.toString());
        String orderSn = order.getJSONObject("content").getString("order_sn");
        // Type 1001 opens WechatActivity with the order's payUI URL. nextStarted throws away any
        // other started intents on the way.
        Intent wechat = nextStarted(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(WechatActivity.class.getName()));
        assertTrue(wechat.getStringExtra("url").contains("payUI?no_loading=1&order_sn=" + orderSn));
        // The order is cached as soon as paying starts, before any status is known.
        assertEquals(1, new PayDao(page.get()).selectAll().size());

        PayRoutes.markPaid(orderSn);
        // The order is marked paid before the pause and resume, so the status check made on resume
        // finds it paid. Pay then replies succ 1, the page finishes and the cache empties.
        page.pause().resume();
        ScriptSession.waitFor(() -> !ScriptSession.replies("Pay").isEmpty());
        assertEquals("{\"succ\":\"1\"}", ScriptSession.replies("Pay").get(0));
        assertTrue(page.get().isFinishing());
        assertTrue(new PayDao(page.get()).selectAll().isEmpty());
    }

    @Test
    public void buyTurnsTheScriptChargeIntoChargeAmountAndRate() throws Exception {
        JSONObject info = new JSONObject(openPayPage().getPaymentInfo());
        assertEquals(30, info.getInt("total_charge"));
        assertEquals(1, info.getInt("product_amount"));
        // pay * 100 / payRate, truncated: 1 * 100 / 30.
        assertEquals(3, info.getInt("rate"));
        assertEquals("cp-1", info.getString("out_trade_no"));
    }

    @Test
    public void alipayH5TypesOpenThePayUrlAndAnUnpaidOrderClosesThePageSilently() throws Exception {
        SdkPayActivity.JSBridge bridge = openPayPage();
        // Types 1002, 1006 and 1003 (AliH5Pay and NowPayAliH5Pay in PayFactoryTest) each start an
        // ACTION_VIEW intent whose data is the order's pay_url.
        for (int type : new int[]{1002, 1006, 1003}) {
            JSONObject order = createOrder(bridge, type);
            bridge.pay(order.toString());
            String payUrl = order.getJSONObject("content").getString("pay_url");
            Intent view = nextStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
            assertEquals(payUrl, view.getDataString());
        }
        // On resume the unpaid orders are checked and the page closes. settle then shows that no
        // Pay reply follows.
        page.pause().resume();
        ScriptSession.waitFor(() -> page.get().isFinishing());
        assertFalse(BackendServer.received("sdkOrder/orderPayStatus").isEmpty());
        ScriptSession.settle();
        assertTrue(ScriptSession.replies("Pay").isEmpty());
    }

    @Test
    public void alipayAppPayFailsWhileUnpaidAndSucceedsForAMarkedOrder() throws Exception {
        SdkPayActivity.JSBridge bridge = openPayPage();
        // Type 1005 replies succ 0 and closes the page as soon as the order is unpaid, with no
        // resume needed.
        bridge.pay(createOrder(bridge, 1005).toString());
        ScriptSession.waitFor(() -> !ScriptSession.replies("Pay").isEmpty());
        assertEquals("{\"succ\":\"0\"}", ScriptSession.replies("Pay").get(0));
        assertTrue(page.get().isFinishing());

        // A second page is opened and the order is marked paid before pay. The second Pay reply is
        // then succ 1.
        bridge = openPayPage();
        JSONObject order = createOrder(bridge, 1005);
        PayRoutes.markPaid(order.getJSONObject("content").getString("order_sn"));
        bridge.pay(order.toString());
        ScriptSession.waitFor(() -> ScriptSession.replies("Pay").size() == 2);
        assertEquals("{\"succ\":\"1\"}", ScriptSession.replies("Pay").get(1));
    }

    @Test
    public void anUnknownPayTypeOrAFailedOrderFailsWhileThePageStaysOpen() throws Exception {
        SdkPayActivity.JSBridge bridge = openPayPage();
        // Type 1004 has no channel, since PayFactory returns null for it. An order answer with ret
        // 0 fails in the same way. Both reply succ 0 and the page stays open.
        bridge.pay(createOrder(bridge, 1004).toString());
        ScriptSession.waitFor(() -> ScriptSession.replies("Pay").size() == 1);
        bridge.pay("{\"ret\":0,\"msg\":\"下单失败\"}");
        ScriptSession.waitFor(() -> ScriptSession.replies("Pay").size() == 2);
        assertEquals("{\"succ\":\"0\"}", ScriptSession.replies("Pay").get(0));
        assertEquals("{\"succ\":\"0\"}", ScriptSession.replies("Pay").get(1));
        assertFalse(page.get().isFinishing());
    }

    @Test
    public void aRefusedMinorGetsTheDialogOrTheToastAndNoPayPage() throws Exception {
        // With refusal code 1 the refusal text is shown in a dialog with a dlhm_tv_know button.
        // With code 3 the next Pay shows the text as a toast.
        PayRoutes.refusePay(user().getPlatform_user_id(), 1, "未成年人不可充值");
        session.script("Pay", PAY);
        // The wait also checks for the dlhm_tv_know view, because the latest dialog may not yet be
        // the refusal dialog.
        ScriptSession.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(id("dlhm_tv_know")) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未成年人不可充值", ((TextView) dialog.findViewById(id("dlhm_tv_tips"))).getText().toString());
        dialog.findViewById(id("dlhm_tv_know")).performClick();
        assertFalse(dialog.isShowing());

        PayRoutes.refusePay(user().getPlatform_user_id(), 3, "本月充值已达上限");
        session.script("Pay", PAY);
        ScriptSession.waitFor(() -> "本月充值已达上限".equals(ShadowToast.getTextOfLatestToast()));
        // Both Pay commands called antiPay. started drains every intent started so far and finds
        // no SdkPayActivity.
        assertEquals(2, BackendServer.received("sdkOrder/antiPay").size());
        assertNull(started(SdkPayActivity.class.getName()));
    }

    @Test
    public void aFailedRemotePageGivesWayToTheLocalPage() throws Exception {
        openPayPage();
        WebView web = webView(page.get());
        // A load error on the remote page, here code -2, makes the page load the bundled
        // sdkPay/index.html. That asset calls the three bridge methods the SDK offers.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", shadowOf(web).getLastLoadedUrl());
        ScriptSession.settle();
        assertEquals("file:///android_asset/sdkPay/index.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.get().getAssets().open("sdkPay/index.html")) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("UnionSDK.getPaymentInfo()") && html.contains("UnionSDK.getPayRequestParams()")
                    && html.contains("UnionSDK.pay("));
        }
    }

    @Test
    public void aCachedOrderIsCheckedAtTheNextLogin() throws Exception {
        SdkPayActivity.JSBridge bridge = openPayPage();
        JSONObject order = createOrder(bridge, 1002);
        bridge.pay(order.toString());
        String orderSn = order.getJSONObject("content").getString("order_sn");
        // The game ends before the page comes back; the order stays cached.
        BackendServer.reset();
        PayRoutes.markPaid(orderSn);
        // Logging in again checks each cached order once, by order_sn. A paid order found this way
        // leaves the cache but sends no Pay reply.
        session.enterAsTourist();
        ScriptSession.waitFor(() -> !BackendServer.received("sdkOrder/orderPayStatus").isEmpty());
        assertEquals(1, BackendServer.received("sdkOrder/orderPayStatus").size());
        assertEquals(orderSn, BackendServer.received("sdkOrder/orderPayStatus").get(0).param("order_sn"));
        // The paid order leaves the cache once its status is back.
        ScriptSession.waitFor(() -> new PayDao(session.game).selectAll().isEmpty());
        ScriptSession.settle();
        assertTrue(ScriptSession.replies("Pay").isEmpty());
    }

    @Test
    public void anOrderNotKnownPaidClosesThePageAndStaysCachedForTheNextLogin() throws Exception {
        SdkPayActivity.JSBridge bridge = openPayPage();
        bridge.pay(createOrder(bridge, 1002).toString());
        // The status answer carries no content: the order counts as unpaid.
        BackendServer.emptyNext("sdkOrder/orderPayStatus", 1);
        page.pause().resume();
        ScriptSession.waitFor(() -> page.get().isFinishing());
        // After the page closes with the order counted unpaid, the next login checks it again and
        // it stays in the cache.
        BackendServer.reset();
        session.enterAsTourist();
        ScriptSession.waitFor(() -> !BackendServer.received("sdkOrder/orderPayStatus").isEmpty());
        ScriptSession.settle();
        assertEquals(1, new PayDao(session.game).selectAll().size());
        assertTrue(ScriptSession.replies("Pay").isEmpty());
    }

    /** Script Pay up to the pay page the SDK opens; returns the page's UnionSDK object. */
    private SdkPayActivity.JSBridge openPayPage() {
        session.script("Pay", PAY);
        Intent intent = nextStarted(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(SdkPayActivity.class.getName()));
        // setup runs the activity through create, start and resume. The bridge is the object the
        // page registered under "UnionSDK".
        page = Robolectric.buildActivity(SdkPayActivity.class, intent).setup();
        return (SdkPayActivity.JSBridge) shadowOf(webView(page.get())).getJavascriptInterface("UnionSDK");
    }

    /** The page's part: it makes the order at the pay server from the SDK's request parameters. */
    private static JSONObject createOrder(SdkPayActivity.JSBridge bridge, int type) throws Exception {
        // payment_type_id picks the channel. The whole JSON answer is returned, and its content
        // holds order_sn and pay_url for the tests.
        JSONObject params = new JSONObject(bridge.getPayRequestParams()).put("payment_type_id", type);
        HttpURLConnection c = (HttpURLConnection) new URL(UrlConstants.GAME_PAY_URL + "sdkOrder/createOrder").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(params.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Intent nextStarted(Predicate<Intent> wanted) {
        // The match is kept in a one-slot array because the lambda cannot assign a local. Intents
        // that do not match are taken off the queue and lost.
        Intent[] found = new Intent[1];
        ScriptSession.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Unlike nextStarted it never waits. It drains the started-activity queue and returns null
     * when no intent names the class.
     */
    private static Intent started(String className) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) {
                return i;
            }
        }
        return null;
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(id("webView"));
    }

    /**
     * Views are found by resource name at run time. A missing name gives id 0, and findViewById
     * then returns null.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static SdkUserInfo user() {
        return ((ILoginModule) ModuleApi.getModuleApi("user_api")).getSdkUserInfo();
    }
}
