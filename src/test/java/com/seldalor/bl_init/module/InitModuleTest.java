/*
 * Exercises SDK init, request signing, statistics, role reporting and role actions end to end.
 * ScriptSession builds the game, sends script commands and waits, while BackendServer records
 * every request by path. Tests arm failures with failNext, read requests back with received, and
 * check bodies, form params and preferences. names pulls event names out of statistic bodies, and
 * sign recomputes the body signature independently to compare it with the one sent.
 */
package com.seldalor.bl_init.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldalor.bl_base.statistic.StatisticDataHelper;
import com.seldalor.bl_init.helper.InitHelper;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.dlhm_base.BaseSdkInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import stub.backend.BackendServer;

/** Script commands through the real channel, InitModule and the base layer to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InitModuleTest {
    private ScriptSession session;

    @Before
    public void setUp() throws Exception {
        // A new session per test; each test decides whether and when to call init.
        session = ScriptSession.start();
    }

    @Test
    public void sdkInitRetriesActivationWhileTheServerFailsThenReplies() throws Exception {
        // The first two activation requests fail, so init needs three attempts before it can
        // reply.
        BackendServer.failNext("summary/activeAccept", 2);
        session.init();
        assertEquals("{\"succ\":\"1\"}", ScriptSession.replies("SDKInit").get(0));
        assertEquals(3, BackendServer.received("summary/activeAccept").size());
        // These four follow-up requests go out after init has replied, so they are waited for
        // rather than expected at once.
        ScriptSession.waitFor(() -> !BackendServer.received("oauth/virtualCode").isEmpty()
                && !BackendServer.received("game/sdk/floatLink").isEmpty()
                && !BackendServer.received("game/sdk/sdkSwitch").isEmpty()
                && !BackendServer.received("api/getOneClickConfig").isEmpty());
        // The virtual code and the dlhm_kefu_qq value come from the backend's answers and are
        // saved to preferences asynchronously.
        ScriptSession.waitFor(() -> PreferenceUtil.getString(session.game, "sdk_virtual_code_key").startsWith("vc"));
        ScriptSession.waitFor(() -> "800012345".equals(PreferenceUtil.getString(session.game, "dlhm_kefu_qq")));
    }

    @Test
    public void requestsCarryTheSignedEnvelopeWithTheDeviceBlock() throws Exception {
        session.init();
        JSONObject body = BackendServer.received("summary/activeAccept").get(0).body;
        JSONObject device = body.getJSONObject("device");
        assertFalse(device.getString("device_id").isEmpty());
        assertEquals("android", device.getString("os_type"));
        assertFalse(device.getString("user_agent").isEmpty());
        assertEquals("com.bravevio.release1", device.getString("package_name"));
        assertEquals("4.0.0", device.getString("sdk_ver"));
        assertEquals("1001", body.getJSONObject("game").getString("game_id"));
        assertTrue(body.getJSONObject("other").getLong("client_ts") > 0);
        assertTrue(body.getJSONObject("channel_platform").has("ad_id"));
        // The sign field must equal the md5 that the sign helper computes over the other fields.
        assertEquals(sign(body), body.getString("sign"));
    }

    @Test
    public void statisticEventsReachTheDataServerWithTheVirtualCode() throws Exception {
        session.init();
        ScriptSession.waitFor(() -> !PreferenceUtil.getString(session.game, "sdk_virtual_code_key").isEmpty());
        StatisticDataHelper.event("base_test_event", true);
        // The event name may sit in any body of any request, so names collects across all of them.
        ScriptSession.waitFor(() -> names(BackendServer.received("appDevice/getClickData")).contains("base_test_event"));
        List<BackendServer.Request> sent = BackendServer.received("appDevice/getClickData");
        // The event the init queued went out with the immediate one.
        assertTrue(names(sent).contains("dl_sdk_load_plugin_active"));
        JSONObject body = sent.get(sent.size() - 1).body;
        assertEquals(PreferenceUtil.getString(session.game, "sdk_virtual_code_key"),
                body.getJSONObject("device").getString("virtual_code"));
    }

    @Test
    public void roleIsReportedOnlyWithALoggedInUser() throws Exception {
        session.init();
        session.script("Logout", "");
        session.script("UploadRoleData", "{\"action\":5,\"role_id\":\"r1\",\"role_name\":\"old\",\"role_level\":\"4\",\"server_id\":\"s1\"}");
        // While logged out, the role data is still stored locally, yet the single request counted
        // below shows that none was sent then.
        assertEquals("4", BaseSdkInfo.getInstance().getSdkRoleInfo().getRole_level());

        String uid = session.enterAsTourist();
        session.script("UploadRoleData", "{\"action\":2,\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"5\",\"server_id\":\"s1\"}");
        ScriptSession.waitFor(() -> !BackendServer.received("appDevice/miniGameRoleInfo").isEmpty());
        // Lets any other pending requests finish, so a count of exactly one is meaningful.
        ScriptSession.settle();
        List<BackendServer.Request> sent = BackendServer.received("appDevice/miniGameRoleInfo");
        assertEquals(1, sent.size());
        // Action 2 goes out as event create_role, with the tourist's uid and an access token of
        // "access-" followed by that uid.
        assertEquals("create_role", sent.get(0).param("event"));
        assertEquals(uid, sent.get(0).param("user_id"));
        assertEquals("access-" + uid, sent.get(0).param("access_token"));
        assertEquals("5", BaseSdkInfo.getInstance().getSdkRoleInfo().getRole_level());
    }

    @Test
    public void roleActionIsReportedOnlyWhenTheConfigListsTypeAndLevel() throws Exception {
        session.init();
        // The report config must be loaded before the actions are sent, or none could match.
        ScriptSession.waitFor(() -> InitHelper.sReportConfig != null);
        String uid = session.enterAsTourist();
        session.script("UploadRoleAction", "{\"action_type\":\"1\",\"action_level\":\"20\"}");
        session.script("UploadRoleAction", "{\"action_type\":\"2\",\"action_level\":\"30\"}");
        session.script("UploadRoleAction", "{\"action_type\":\"1\",\"action_level\":\"30\"}");
        ScriptSession.waitFor(() -> !BackendServer.received("appDevice/reportGameData").isEmpty());
        ScriptSession.settle();
        List<BackendServer.Request> sent = BackendServer.received("appDevice/reportGameData");
        assertEquals(1, sent.size());
        // Of the three actions only type 1 at level 30 is sent; type 1 at level 20 and type 2 at
        // level 30 are both dropped.
        assertEquals("1", sent.get(0).param("type"));
        assertEquals("30", sent.get(0).param("level"));
        assertEquals(uid, sent.get(0).param("user_id"));
    }

    private static TreeSet<String> names(List<BackendServer.Request> requests) {
        TreeSet<String> names = new TreeSet<>();
        for (BackendServer.Request r : requests) {
            // Events sit in verify.events; a body without that array adds nothing, and the TreeSet
            // counts a repeated name once.
            JSONArray events = r.body.optJSONObject("verify").optJSONArray("events");
            for (int i = 0; events != null && i < events.length(); i++) {
                names.add(events.optJSONObject(i).optString("event"));
            }
        }
        return names;
    }

    /** The server's check: md5 of "key=<JSON of value>&..." over the sorted keys, then the app key. */
    private static String sign(JSONObject body) throws Exception {
        TreeSet<String> keys = new TreeSet<>();
        // Keys are sorted in natural String order, so device comes before game and game before
        // other.
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        keys.remove("sign");
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            Object value = body.get(key);
            // Strings are quoted as JSON, objects and arrays give their JSON text, and numbers and
            // booleans their plain text.
            String json = value instanceof String ? JSONObject.quote((String) value) : value.toString();
            // org.json writes slashes as \/ and the signed text has plain ones. For keys a and b
            // holding "x" and 1, the text is a="x"&b=1, followed directly by the app key with no
            // separator.
            text.append(text.length() > 0 ? "&" : "").append(key).append('=').append(json.replace("\\/", "/"));
        }
        String appKey = BaseSdkInfo.getInstance().getAppKey();
        // A null app key adds nothing, leaving the md5 over the fields alone.
        text.append(appKey == null ? "" : appKey);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        // %032x pads to 32 hex digits, since BigInteger drops leading zeros.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
