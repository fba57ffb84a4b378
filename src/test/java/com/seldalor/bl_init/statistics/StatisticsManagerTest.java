/*
 * Robolectric tests of StatisticsManager, which picks a reporting partner from the
 * ANALYSIS_SDK_TYPE config value. setUp starts a session, runs SDKInit and clears the backend's
 * requests and the action lists kept by BaiduAction, GDTAction and GameReportHelper. It then hands
 * the user module a login response, which the pay report later reads. partner forces the type and
 * calls onApplicationCreate and then onActivityCreate. The tests check partner calls and the
 * recordClientCallback and mediaCallback requests the backend receives. The jrtt tests at the end
 * change the answer to mediaCallback to choose the pay report's branch.
 */
package com.seldalor.bl_init.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.qq.gdt.action.GDTAction;
import com.seldalor.base_api.bean.SdkUserInfo;
import com.seldalor.bl_base.common.bean.SdkLoginResponse;
import com.seldalor.bl_base.common.bean.SdkPayInfo;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_init.module.InitModule;
import com.seldalor.bl_init.module.ScriptSession;
import com.seldalor.bl_user.UserModule;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.XmlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import stub.backend.AdvertRoutes;
import stub.backend.BackendServer;
import testsupport.Wait;

/** The partner chosen by ANALYSIS_SDK_TYPE reports activation, register, login and pay; mediaCallback decides the pay report. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {
    private ScriptSession session;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The game has started the SDK (SDKInit), so the base layer knows the game activity.
        session = ScriptSession.start();
        session.init();
        app = RuntimeEnvironment.getApplication();
        // The reset comes after init, so requests sent during SDKInit never appear in the later
        // "received" checks.
        BackendServer.reset();
        BaiduAction.actions.clear();
        GDTAction.actions.clear();
        GameReportHelper.events.clear();
        // The first login step leaves the login response in the user module; the pay report sends it.
        SdkLoginResponse login = new SdkLoginResponse();
        login.setUnionUserId("u1");
        login.setCreatedAt("2024-01-01 00:00:00");
        ((UserModule) ModuleApi.getModuleApi("user_api")).onOnceLoginSuccess(login);
    }

    @After
    public void tearDown() throws Exception {
        // setType writes into a static map on XmlUtil, so the type is put back to "default" after
        // every test.
        setType("default");
    }

    /** Switches the config value the manager reads, then lets it pick and start its partner as the app does. */
    private StatisticsManager partner(String type) throws Exception {
        setType(type);
        StatisticsManager manager = new StatisticsManager();
        manager.onApplicationCreate(app);
        manager.onActivityCreate(session.game);
        return manager;
    }

    @SuppressWarnings("unchecked")
    private void setType(String type) throws Exception {
        // The value read here is discarded. The call only comes before the reflective access to
        // the static sValues map, whose ANALYSIS_SDK_TYPE entry is then replaced.
        XmlUtil.getStringValue(app, "ANALYSIS_SDK_TYPE");
        Field values = XmlUtil.class.getDeclaredField("sValues");
        values.setAccessible(true);
        ((Map<String, String>) values.get(null)).put("ANALYSIS_SDK_TYPE", type);
    }

    private static SdkPayInfo pay() {
        SdkPayInfo info = new SdkPayInfo();
        // A total_charge of 600 shows up as pay_money "6" in the official reports and as money
        // "600" in mediaCallback.
        info.setTotal_charge(600);
        info.setProduct_id("p1");
        info.setProduct_name("gems");
        info.setProduct_amount(1);
        info.setOut_trade_no("order1");
        return info;
    }

    /**
     * Returns the first recordClientCallback request whose callback_type matches, or null. It does
     * not wait, so a null only means "not yet received".
     */
    private static BackendServer.Request find(String callbackType) {
        for (BackendServer.Request r : BackendServer.received("advert/recordClientCallback")) {
            if (callbackType.equals(r.param("callback_type"))) {
                return r;
            }
        }
        return null;
    }

    private static BackendServer.Request record(String callbackType) {
        // The lookup is repeated after the wait because the lambda can only answer true or false,
        // not hand out the request it found.
        Wait.until(() -> find(callbackType) != null);
        return find(callbackType);
    }

    @Test
    public void defaultPartnerOnlyKeepsFirstActivation() throws Exception {
        // The shipped config names the default partner: the app's own manager, through InitModule.
        assertTrue(PreferenceUtil.getInt(app, BasePartners.FIRST_ACTIVE_GAME_TIME) > 0);
        ((InitModule) ModuleApi.getModuleApi("init_api")).onPayResult(true, "", pay(), false);
        // A successful pay result goes through InitModule with the default partner. After half a
        // second neither advert endpoint has been called, so the default partner sends no pay
        // report.
        ScriptSession.settle();
        assertTrue(BackendServer.received("advert/mediaCallback").isEmpty());
        assertTrue(BackendServer.received("advert/recordClientCallback").isEmpty());
    }

    @Test
    public void baiduReportsActivationRegisterAndPay() throws Exception {
        StatisticsManager manager = partner("baidu");
        // The config for "baidu" supplies the action set id as a long (10001) and the secret key.
        // The same id comes back as the text statistics_id in the activation callback.
        assertEquals(10001L, BaiduAction.userActionSetId);
        assertEquals("baidu_secret_key", BaiduAction.appSecretKey);
        manager.active();
        assertEquals("10001", record("baidu_active_officail").param("statistics_id"));
        manager.register("mobile");
        record("baidu_register_officail");
        manager.payComplete(pay());
        BackendServer.Request paid = record("baidu_pay_officail");
        // The order of 600 is reported as pay_money "6" to recordClientCallback. mediaCallback
        // still receives the raw 600, and BaiduAction's PURCHASE carries purchase_money 600.
        assertEquals("6", paid.param("pay_money"));
        assertEquals("order1", paid.param("pay_order_sn"));
        assertEquals("600", BackendServer.received("advert/mediaCallback").get(0).param("money"));
        // Only register and purchase reach BaiduAction. Activation shows up only as the backend
        // callback.
        assertEquals("[REGISTER, PURCHASE {\"purchase_money\":600}]", BaiduAction.actions.toString());
    }

    @Test
    public void gdtReportsActivationRegisterAndPay() throws Exception {
        StatisticsManager manager = partner("gdt");
        assertEquals("20001", GDTAction.actionSetId);
        assertEquals("gdt_secret_key", GDTAction.secretKey);
        // FIRST_ACTIVE_GAME_TIME is set to zero before active(). The check below then shows that
        // active() stores a fresh positive time when none is kept.
        PreferenceUtil.putInt(app, BasePartners.FIRST_ACTIVE_GAME_TIME, 0);
        manager.active();
        assertEquals("20001", record("gdt_active_official").param("statistics_id"));
        assertTrue(PreferenceUtil.getInt(app, BasePartners.FIRST_ACTIVE_GAME_TIME) > 0);
        manager.register("mobile");
        record("gdt_register_official");
        manager.payComplete(pay());
        assertEquals("6", record("gdt_pay_official").param("pay_money"));
        // For gdt, active() also records START_APP. The PURCHASE carries the raw 600 as value and
        // the product name.
        assertEquals("[START_APP, REGISTER, PURCHASE {\"value\":600,\"name\":\"gems\"}]", GDTAction.actions.toString());
    }

    @Test
    public void jrttReportsActivationLoginAndPay() throws Exception {
        StatisticsManager manager = partner("jrtt");
        manager.active();
        // The jrtt aid is asserted only after active() has run.
        assertEquals("30001", AppLog.config.aid);
        assertEquals("30001", record("jrtt_active_official").param("statistics_id"));
        manager.register("mobile");
        record("jrtt_register_official");
        // login leads to no backend callback that the test waits for; it is seen only as the
        // "login u1" event. The purchase event carries name, id, amount and 6, the charge divided
        // by 100.
        manager.login("u1", new SdkUserInfo());
        manager.payComplete(pay());
        assertEquals("6", record("jrtt_pay_official").param("pay_money"));
        assertEquals("[register mobile true, login u1 true, purchase gems p1 1 weixin ¥ true 6]",
                GameReportHelper.events.toString());
    }

    // The rules of the pay report: the server's answer to mediaCallback picks the branch.

    private StatisticsManager activeJrtt() throws Exception {
        // activeJrtt waits for the activation callback, so every pay test starts from an activated
        // jrtt partner.
        StatisticsManager manager = partner("jrtt");
        manager.active();
        record("jrtt_active_official");
        return manager;
    }

    @Test
    public void payWithinTheDaysReportsTheServersAmount() throws Exception {
        StatisticsManager manager = activeJrtt();
        // With the answer (7, 3) and an activation made moments ago, the official report carries
        // pay_money 3, not the 6 worked out from the order.
        AdvertRoutes.answerPayReport(7, 3);
        manager.payComplete(pay());
        assertEquals("3", record("jrtt_pay_official").param("pay_money"));
    }

    @Test
    public void payOverTheDaysReportsTimeOut() throws Exception {
        StatisticsManager manager = activeJrtt();
        // This is the current time in seconds minus 691200 s (8 × 24 × 3600), that is eight days
        // ago, stored as an int in the same key the manager writes.
        int eightDaysAgo = (int) (System.currentTimeMillis() / 1000) - 8 * 24 * 3600;
        PreferenceUtil.putInt(app, BasePartners.FIRST_ACTIVE_GAME_TIME, eightDaysAgo);
        AdvertRoutes.answerPayReport(7, 3);
        manager.payComplete(pay());
        assertEquals("6", record("jrtt_pay_time_out").param("pay_money"));
        // The time_out callback has already arrived, so the official one is checked for without
        // waiting: at that point it has not been sent.
        assertNull(find("jrtt_pay_official"));
    }

    @Test
    public void payRefusedByTheServerIsReportedAsNotAllowed() throws Exception {
        StatisticsManager manager = activeJrtt();
        // A -1 as the second value makes the manager send jrtt_pay_server_not_allow and no
        // official report.
        AdvertRoutes.answerPayReport(7, -1);
        manager.payComplete(pay());
        record("jrtt_pay_server_not_allow");
        assertNull(find("jrtt_pay_official"));
    }

    @Test
    public void payReportRequestFailedReportsTheFullPrice() throws Exception {
        StatisticsManager manager = activeJrtt();
        AdvertRoutes.answerPayReport(7, 3);
        // Only the next mediaCallback fails. The manager still sends the official report, using
        // the full 6 from the order.
        BackendServer.failNext("advert/mediaCallback", 1);
        manager.payComplete(pay());
        assertEquals("6", record("jrtt_pay_official").param("pay_money"));
    }

    @Test
    public void payReportAnsweredWithoutContentReportsTheFullPrice() throws Exception {
        StatisticsManager manager = activeJrtt();
        AdvertRoutes.answerPayReport(7, 3);
        // An answer without content falls back the same way as a failed request: the full 6 is
        // reported.
        BackendServer.emptyNext("advert/mediaCallback", 1);
        manager.payComplete(pay());
        assertEquals("6", record("jrtt_pay_official").param("pay_money"));
    }
}
