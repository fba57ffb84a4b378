package com.seldalor.bl_user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bravevio.release1.GameActivity;
import com.cocos.lib.JsbBridge;
import com.mm.utils.Utils;
import com.operators.util.OperatorsLoginUtil;
import com.seldalor.bl_base.interfaces.business.IInitModule;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_user.activity.MainLoginActivity;
import com.seldalor.common_utils.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;
import testsupport.Wait;

/** The game activity after SDKInit, with helpers to play the script and the player. */
@RunWith(RobolectricTestRunner.class)
public abstract class UserTestBase {
    protected GameActivity game;
    protected Application app;
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        JsbBridge.clearReplies();
        app = RuntimeEnvironment.getApplication();
        // Statics live on between Robolectric tests: start the script bridge as a new game process.
        for (String flag : new String[]{"isInit", "isLogin", "isLogining"}) {
            Field field = Utils.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        script("SDKInit", "{}");
        reply("SDKInit");
        // Init asks for the one-key config (none by default): let its answer replace the last test's.
        Wait.until(() -> !BackendServer.received("getOneClickConfig").isEmpty());
        settle();
        Wait.until(() -> !oneKeyConfigured());
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        JsbBridge.clearReplies();
    }

    @After
    public void logoutInsideTheSdk() {
        // A login left open would block the next test's Login: a logout the SDK starts clears it.
        init().logout();
        Wait.idleFor(100);
        // Finished pages go away as on a device, stopping their code countdowns.
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    /** Lets answers already on their way from the backend stand-in arrive (about 300 ms). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        Wait.until(() -> System.currentTimeMillis() > end);
    }

    protected static IInitModule init() {
        return (IInitModule) ModuleApi.getModuleApi("init_api");
    }

    protected static UserModule user() {
        return (UserModule) ModuleApi.getModuleApi("user_api");
    }

    protected static void script(String name, String json) {
        assertTrue(JsbBridge.callByScript(name, json));
    }

    protected static List<String> replies(String name) {
        List<String> out = new ArrayList<>();
        for (String[] r : JsbBridge.replies()) {
            if (r[0].equals(name)) {
                out.add(r[1]);
            }
        }
        return out;
    }

    /** Waits for the script's reply of that name and returns the last one. */
    protected static JSONObject reply(String name) throws Exception {
        Wait.until(() -> !replies(name).isEmpty());
        List<String> all = replies(name);
        return new JSONObject(all.get(all.size() - 1));
    }

    /** Waits until the SDK starts the activity, then runs it. */
    protected <T extends Activity> T open(Class<T> cls) {
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        ActivityController<T> page = Robolectric.buildActivity(cls, found[0]).setup();
        pages.add(page);
        return page.get();
    }

    protected static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    protected static View view(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    protected static void tap(Activity a, String id) {
        assertTrue(view(a, id).performClick());
        Wait.idleFor(10);
    }

    protected static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    protected Fragment fragment(String tag) {
        Wait.until(() -> game.getFragmentManager().findFragmentByTag(tag) != null);
        return game.getFragmentManager().findFragmentByTag(tag);
    }

    protected String pref(String key) {
        return PreferenceUtil.getString(app, key);
    }

    /** Script Login on a fresh install: the login page, agreement ticked, tourist entry. */
    protected JSONObject loginAsTourist() throws Exception {
        script("Login", "{}");
        MainLoginActivity page = open(MainLoginActivity.class);
        tap(page, "dlhm_ll_check");
        tap(page, "dlhm_tourist_login");
        JSONObject login = reply("Login");
        assertFalse(pref("currentAccount").isEmpty());
        return login;
    }

    protected void secondLogin(JSONObject login) throws Exception {
        script("SecLogin", new JSONObject().put("userId", login.getString("uid"))
                .put("accessToken", "access-" + login.getString("uid")).put("prefix", "").toString());
        Wait.until(() -> user().getSdkUserInfo() != null);
    }

    protected static boolean oneKeyConfigured() {
        return OperatorsLoginUtil.operatorsConfig != null;
    }
}
