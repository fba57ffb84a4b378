package com.mm.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravevio.release1.GameActivity;
import com.cocos.lib.JsbBridge;
import com.ralretec.union.base.channelapi.RecordingChannel;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.backend.BackendServer;

/** Script commands through Utils and the union framework, with the channel's side played by the test. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private RecordingChannel channel;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        Utils.isInit = false;
        Utils.isLogin = false;
        Utils.isLogining = false;
        JsbBridge.clearReplies();
        CrashReport.exceptions.clear();
        channel = RecordingChannel.install();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RecordingChannel.uninstall();
    }

    private static void script(String name, String json) {
        assertTrue(JsbBridge.callByScript(name, json));
    }

    /** The replies of that name, in order. */
    private static List<String> replies(String name) {
        List<String> out = new java.util.ArrayList<>();
        for (String[] r : JsbBridge.replies()) {
            if (r[0].equals(name)) {
                out.add(r[1]);
            }
        }
        return out;
    }

    private static JSONObject reply(String name) throws Exception {
        List<String> all = replies(name);
        assertFalse("no reply " + name, all.isEmpty());
        return new JSONObject(all.get(all.size() - 1));
    }

    private void initAndLogin() throws Exception {
        script("SDKInit", "{}");
        channel.initCb().onFinished(0, null);
        assertEquals("1", reply("SDKInit").getString("succ"));
        script("Login", "{}");
        channel.loginResult(0, channel.userInfo("7", "player7", "auth-1"));
    }

    @Test
    public void getAppInfoRepliesThePackage() throws Exception {
        script("GetAppInfo", "");
        JSONObject r = reply("GetAppInfo");
        assertEquals(1, r.getInt("versionCode"));
        assertEquals("1.0", r.getString("versionName"));
        assertEquals("com.bravevio.release1", r.getString("appId"));
    }

    @Test
    public void isInitRepliesTheManifestValues() throws Exception {
        script("IsInit", "");
        JSONObject r = reply("IsInit");
        assertFalse(r.getBoolean("isInit"));
        assertEquals("1001", r.getString("game_id"));
        assertEquals("1", r.getString("channel_id"));
        assertEquals("10", r.getString("game_channel_id"));
        assertEquals("Game", r.getString("game_name"));
        assertEquals("1.0", r.getString("game_ver"));
    }

    @Test
    public void loginZeroCarriesTheUserAndLogoutIs22() throws Exception {
        script("IsLogin", "");
        assertFalse(reply("IsLogin").getBoolean("isLogin"));
        initAndLogin();
        JSONObject login = reply("Login");
        assertEquals("1", login.getString("succ"));
        assertEquals("auth-1", login.getString("session_id"));
        assertEquals("7", login.getString("uid"));
        script("IsLogin", "");
        assertTrue(reply("IsLogin").getBoolean("isLogin"));

        script("Logout", "");
        channel.logoutResult(0);
        assertEquals(1, replies("Logout").size());
        assertEquals("{\"succ\":\"1\",\"jumpToLogin\":\"1\"}", replies("Logout").get(0));
        script("IsLogin", "");
        assertFalse(reply("IsLogin").getBoolean("isLogin"));
    }

    @Test
    public void loginOtherThanZeroFailsAndCanBeRetried() throws Exception {
        script("SDKInit", "{}");
        channel.initCb().onFinished(0, null);
        script("Login", "{}");
        channel.loginResult(4, new JSONObject());
        assertEquals("{\"succ\":\"0\"}", replies("Login").get(0));
        script("Login", "{}");
        channel.loginResult(0, channel.userInfo("8", "player8", "auth-2"));
        assertEquals("1", reply("Login").getString("succ"));
    }

    @Test
    public void aLogoutTheSdkStartsReachesTheAccountListener() throws Exception {
        initAndLogin();
        channel.logoutResult(0);
        assertEquals("{\"succ\":\"1\",\"jumpToLogin\":\"1\"}", replies("Logout").get(0));
        script("IsLogin", "");
        assertFalse(reply("IsLogin").getBoolean("isLogin"));
    }

    @Test
    public void payHandsTheScriptOrderToTheChannel() throws Exception {
        script("SDKInit", "{}");
        channel.initCb().onFinished(0, null);
        script("Pay", "{\"cp_trade_sn\":\"T1\",\"role_id\":\"r1\",\"role_name\":\"Ann\",\"role_level\":\"12\","
                + "\"server_id\":\"s1\",\"server_name\":\"North\",\"product_name\":\"Gems\",\"product_id\":\"p6\","
                + "\"product_desc\":\"60 gems\",\"total_charge\":600,\"callback_url\":\"http://cb\"}");
        assertArrayEquals(new Object[]{"T1", "r1", "Ann", "12", "s1", "North", "Gems", "p6", "60 gems", 1, 600,
                "http://cb", "{}", null}, channel.buyArgs);
        channel.payCb().onFinished(0, null);
        assertEquals("{\"succ\":\"1\"}", replies("Pay").get(0));
    }

    @Test
    public void exitLeavesItToTheChannelDialogOnceInitialised() throws Exception {
        script("ExitGame", "");
        assertEquals("{\"succ\":\"1\"}", replies("ExitGame").get(0));
        JsbBridge.clearReplies();
        script("SDKInit", "{}");
        channel.initCb().onFinished(0, null);
        script("ExitGame", "");
        assertTrue(replies("ExitGame").isEmpty());
        assertFalse(game.isFinishing());
    }

    @Test
    public void callsBeforeInitAreAnsweredAsFailures() throws Exception {
        script("Logout", "");
        script("Pay", "{\"total_charge\":600}");
        script("Login", "");
        assertEquals("{\"succ\":\"0\"}", replies("Logout").get(0));
        assertEquals("{\"succ\":\"0\"}", replies("Pay").get(0));
        assertTrue(replies("Login").isEmpty());
        assertEquals(null, channel.buyArgs);
    }

    @Test
    public void ageAndRealNameAreUnknownToTheFramework() throws Exception {
        initAndLogin();
        script("GetUserAge", "");
        script("HasCertified", "");
        script("RealName", "");
        assertEquals(0, reply("GetUserAge").getInt("age"));
        assertFalse(reply("HasCertified").getBoolean("isOk"));
        assertEquals("{\"isOk\":false,\"age\":0}", replies("RealName").get(0));
    }

    @Test
    public void buglyGetsVersionUserAndException() {
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.appId);
        script("SetBugly", "{\"version\":\"1.2.3\"}");
        script("BuglyEx", "{\"msg\":\"boom\",\"stack\":\"at main.js:1\",\"userId\":\"u9\"}");
        assertEquals("1.2.3", CrashReport.appVersion);
        assertEquals("u9", CrashReport.userId);
        assertArrayEquals(new String[]{"5", "JSError", "boom", "at main.js:1"}, CrashReport.exceptions.get(0));
    }
}
