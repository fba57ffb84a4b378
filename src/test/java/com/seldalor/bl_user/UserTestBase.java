/*
 * Base for the login and addiction tests. Before each test it builds a fresh game activity and
 * runs SDKInit through the script bridge. It then waits for the one-key config request and its
 * answer, drains the started-activity queue and clears script replies, so each test starts from
 * the same state. After each test it logs out through the init module and destroys every page that
 * was opened. Helpers reach the init and user modules by their registry keys, fill text fields,
 * wait for fragments by tag and read string preferences.
 */
package com.seldalor.bl_user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.widget.EditText;

import com.bravevio.release1.GameActivity;
import com.cocos.lib.JsbBridge;
import com.operators.util.OperatorsLoginUtil;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.common_utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendServer;
import testsupport.Script;
import testsupport.Wait;

/** The game activity after SDKInit, with helpers to play the script and the player. */
@RunWith(RobolectricTestRunner.class)
public abstract class UserTestBase extends Script {
    /**
     * Both are set anew in startGame before every test, and subclasses read them directly.
     */
    protected GameActivity game;
    protected Application app;

    @Before
    public void startGame() throws Exception {
        app = RuntimeEnvironment.getApplication();
        game = newGame();
        script("SDKInit", "{}");
        reply("SDKInit");
        // Init asks for the one-key config (none by default): let its answer replace the last test's.
        Wait.until(() -> !BackendServer.received("getOneClickConfig").isEmpty());
        settle();
        Wait.until(() -> !oneKeyConfigured());
        // The empty loop drains every queued activity start, so later checks only see pages the
        // test itself opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // Drops the SDKInit reply so that tests reading replies only see their own.
        JsbBridge.clearReplies();
    }

    @After
    public void logoutInsideTheSdk() {
        // A login left open would block the next test's Login: a logout the SDK starts clears it.
        init().logout();
        // Gives the logout time to run before the pages below are destroyed.
        Wait.idleFor(100);
        // Finished pages go away as on a device, stopping their code countdowns.
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    /** Lets answers already on their way from the backend stand-in arrive (about 300 ms). */
    protected static void settle() {
        // The deadline is fixed once, and the wait polls until wall-clock time passes it.
        long end = System.currentTimeMillis() + 300;
        Wait.until(() -> System.currentTimeMillis() > end);
    }

    protected static IInitModule init() {
        // The cast throws ClassCastException if the registry holds another type under this key.
        return (IInitModule) ModuleApi.getModuleApi("init_api");
    }

    protected static UserModule user() {
        return (UserModule) ModuleApi.getModuleApi("user_api");
    }

    protected static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    protected Fragment fragment(String tag) {
        // The lookup runs again after the wait because the lambda's result is not kept.
        Wait.until(() -> game.getFragmentManager().findFragmentByTag(tag) != null);
        return game.getFragmentManager().findFragmentByTag(tag);
    }

    protected String pref(String key) {
        return PreferenceUtil.getString(app, key);
    }

    protected static boolean oneKeyConfigured() {
        // Any non-null config counts, even an empty JSON object.
        return OperatorsLoginUtil.operatorsConfig != null;
    }
}
