package com.seldalor.bl_init.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.bravevio.release1.GameActivity;
import com.cocos.lib.JsbBridge;
import com.seldalor.bl_user.activity.MainLoginActivity;
import com.seldalor.common_device.DeviceInfo;
import com.seldalor.dlhm_base.BaseSdkInfo;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;
import testsupport.Wait;

/** The script's side of a game session: the game activity, script commands and their replies. */
public final class ScriptSession {
    public final GameActivity game;

    private ScriptSession(GameActivity game) {
        this.game = game;
    }

    /** A fresh game activity with the script bridge set, against a reset backend stand-in. */
    public static ScriptSession start() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        JsbBridge.clearReplies();
        // The script bridge keeps its flags in statics, which outlive an earlier test.
        for (String flag : new String[]{"isInit", "isLogin", "isLogining"}) {
            java.lang.reflect.Field f = Class.forName("com.mm.utils.Utils").getDeclaredField(flag);
            f.setAccessible(true);
            f.set(null, false);
        }
        // So is the virtual code the device layer keeps once it has one.
        DeviceInfo.getInstance().appendVirtualCode("");
        return new ScriptSession(Robolectric.buildActivity(GameActivity.class).setup().get());
    }

    public void script(String name, String json) {
        assertTrue(JsbBridge.callByScript(name, json));
        Wait.idleFor(0);
    }

    public static List<String> replies(String name) {
        List<String> out = new ArrayList<>();
        for (String[] r : JsbBridge.replies()) {
            if (r[0].equals(name)) {
                out.add(r[1]);
            }
        }
        return out;
    }

    public static JSONObject lastReply(String name) throws Exception {
        List<String> all = replies(name);
        assertFalse("no reply " + name, all.isEmpty());
        return new JSONObject(all.get(all.size() - 1));
    }

    /** Runs the main looper, moving its clock on (delayed retries fire), until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            Wait.idleFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for half a second: time for requests that should not be sent to show up. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            Wait.idleFor(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** SDKInit until the script has its reply. */
    public void init() throws Exception {
        int seen = replies("SDKInit").size();
        script("SDKInit", "{}");
        waitFor(() -> replies("SDKInit").size() > seen);
        assertEquals("1", lastReply("SDKInit").getString("succ"));
    }

    /**
     * Logs out whoever is logged in, then logs in as a new tourist through the login page and
     * finishes with the script's SecLogin. Returns the user id.
     */
    public String loginAsTourist() throws Exception {
        script("Logout", "");
        script("Login", "");
        MainLoginActivity page = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainLoginActivity.class.getName())) {
                page = Robolectric.buildActivity(MainLoginActivity.class, next).setup().get();
            }
        }
        assertTrue("no login page", page != null);
        ((CheckBox) view(page, "dlhm_agreement_check")).setChecked(true);
        view(page, "dlhm_tourist_login").performClick();
        waitFor(() -> !replies("Login").isEmpty());
        JSONObject login = lastReply("Login");
        assertEquals("1", login.getString("succ"));
        String uid = login.getString("uid");
        script("SecLogin", "{\"userId\":\"" + uid + "\",\"accessToken\":\"token-" + uid + "\",\"prefix\":\"p\"}");
        waitFor(() -> BaseSdkInfo.getInstance().isLogin());
        return uid;
    }

    private static android.view.View view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }
}
