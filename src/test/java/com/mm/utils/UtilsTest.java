/*
 * Sends script commands through the Script helper to a freshly built game activity and checks the
 * JSON replies against the manifest values and the channel's behaviour before and after SDKInit.
 * script sends a command, reply parses that command's reply as JSON and replies gives the raw
 * reply strings. The Bugly test reads CrashReport's recorded fields straight from the class.
 */
package com.mm.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bravevio.release1.GameActivity;
import com.ralretec.union.base.channelapi.ChannelInterface;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import testsupport.Script;

/** Script commands through Utils, the union framework and the channel the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest extends Script {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        // A new game process has no channel yet: the framework makes the manifest's one anew.
        Field channel = ChannelInterface.class.getDeclaredField("sChannel");
        // The static channel field is private, so reflection clears it; without this, a channel
        // made in an earlier test would carry into this one.
        channel.setAccessible(true);
        channel.set(null, null);
        // Exceptions recorded by an earlier test would otherwise put the wrong entry at
        // exceptions.get(0) below.
        CrashReport.exceptions.clear();
        game = newGame();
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
    public void isInitRepliesTheManifestValuesAndTurnsTrueAfterSdkInit() throws Exception {
        script("IsInit", "");
        JSONObject r = reply("IsInit");
        // Before SDKInit the reply reports not initialised, yet it already carries the game and
        // channel ids from the manifest.
        assertFalse(r.getBoolean("isInit"));
        assertEquals("1001", r.getString("game_id"));
        assertEquals("1", r.getString("channel_id"));
        assertEquals("10", r.getString("game_channel_id"));
        assertEquals("Game", r.getString("game_name"));
        assertEquals("1.0", r.getString("game_ver"));
        script("SDKInit", "{}");
        assertEquals("1", reply("SDKInit").getString("succ"));
        script("IsInit", "");
        assertTrue(reply("IsInit").getBoolean("isInit"));
    }

    @Test
    public void exitIsTheGameOwnBeforeInitAndTheChannelDialogAfter() throws Exception {
        script("ExitGame", "");
        assertEquals("{\"succ\":\"1\"}", replies("ExitGame").get(0));
        script("SDKInit", "{}");
        reply("SDKInit");
        script("ExitGame", "");
        // After SDKInit a second ExitGame adds no reply and leaves the activity running; the count
        // stays at the single pre-init reply.
        assertEquals(1, replies("ExitGame").size());
        assertFalse(game.isFinishing());
    }

    @Test
    public void callsBeforeInitAreAnsweredAsFailures() throws Exception {
        script("Logout", "");
        script("Pay", "{\"total_charge\":600}");
        script("Login", "");
        assertEquals("{\"succ\":\"0\"}", replies("Logout").get(0));
        assertEquals("{\"succ\":\"0\"}", replies("Pay").get(0));
        // Login gets no reply at all before init, unlike Logout and Pay, and none of the three
        // starts an activity.
        assertTrue(replies("Login").isEmpty());
        assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
    }

    @Test
    public void ageAndRealNameAreUnknownToTheFramework() throws Exception {
        script("SDKInit", "{}");
        reply("SDKInit");
        script("GetUserAge", "");
        script("HasCertified", "");
        script("RealName", "");
        assertEquals(0, reply("GetUserAge").getInt("age"));
        assertFalse(reply("HasCertified").getBoolean("isOk"));
        // RealName's reply joins the two answers above in one object.
        assertEquals("{\"isOk\":false,\"age\":0}", reply("RealName").toString());
    }

    @Test
    public void buglyGetsVersionUserAndException() {
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.appId);
        script("SetBugly", "{\"version\":\"1.2.3\"}");
        script("BuglyEx", "{\"msg\":\"boom\",\"stack\":\"at main.js:1\",\"userId\":\"u9\"}");
        assertEquals("1.2.3", CrashReport.appVersion);
        assertEquals("u9", CrashReport.userId);
        // The recorded exception entry holds four strings, with the message and stack from the
        // command among them.
        assertArrayEquals(new String[]{"5", "JSError", "boom", "at main.js:1"}, CrashReport.exceptions.get(0));
    }
}
