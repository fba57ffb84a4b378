package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravevio.release1.GameActivity;
import com.cocos.lib.JsbBridge;
import com.mm.utils.Utils;
import com.seldalor.bl_base.router.ModuleApi;
import com.seldalor.bl_user.UserModule;
import com.seldalor.bl_user.activity.MainLoginActivity;
import com.seldalor.common_device.DeviceInfo;
import com.seldalor.common_utils.PreferenceUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendServer;

/** The game script's side of a session: the game activity, script commands, their replies, the pages. */
public class Script {
    /** Pages opened by {@link #open}; a fresh game forgets them. */
    protected static final List<ActivityController<?>> pages = new ArrayList<>();

    protected Script() {
    }

    /** A fresh game activity with the script bridge set, against a reset backend stand-in. */
    public static GameActivity newGame() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        // Cleared before the game starts, so reply() cannot return a reply left over from an
        // earlier test.
        JsbBridge.clearReplies();
        pages.clear();
        // Statics live on between Robolectric tests: start the script bridge as a new game process.
        for (String flag : new String[]{"isInit", "isLogin", "isLogining"}) {
            // getDeclaredField throws NoSuchFieldException if Utils no longer has one of these
            // flags, so a rename breaks every test at once.
            Field field = Utils.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        // So is the virtual code the device layer keeps once it has one.
        DeviceInfo.getInstance().appendVirtualCode("");
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    public static void script(String name, String json) {
        // callByScript gives false when no callback is set on the bridge, and then the assertion
        // fails.
        assertTrue(JsbBridge.callByScript(name, json));
        // idleFor(0) runs what the command posted to the main looper without moving its clock.
        Wait.idleFor(0);
    }

    public static List<String> replies(String name) {
        List<String> out = new ArrayList<>();
        for (String[] r : JsbBridge.replies()) {
            // Replies are kept in the order they were sent, so the last match is the newest.
            if (r[0].equals(name)) {
                out.add(r[1]);
            }
        }
        return out;
    }

    /** Waits for the script's reply of that name and returns the last one. */
    public static JSONObject reply(String name) throws Exception {
        Wait.until(() -> !replies(name).isEmpty());
        List<String> all = replies(name);
        // The newest reply is taken. A Login from earlier in the session still counts, unless the
        // caller waits for a higher count first, as loginAsTourist does.
        return new JSONObject(all.get(all.size() - 1));
    }

    /** Waits until the SDK starts the activity, then runs it. */
    public static <T extends Activity> T open(Class<T> cls) {
        // A one-element array, so the lambda can hand the intent out.
        Intent[] found = new Intent[1];
        Wait.until(() -> {
            Intent i;
            // getNextStartedActivity consumes each intent, so intents started ahead of the wanted
            // one are dropped for good.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Built with the SDK's own intent, so its extras reach the page; setup takes it through
        // create, start and resume.
        ActivityController<T> page = Robolectric.buildActivity(cls, found[0]).setup();
        pages.add(page);
        return page.get();
    }

    public static View view(Activity a, String id) {
        // getIdentifier gives 0 for an unknown name, so no view is found and tap then fails with a
        // NullPointerException.
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    public static View view(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    public static void tap(Activity a, String id) {
        assertTrue(view(a, id).performClick());
        // 10 ms of looper time also lets short delays posted after the click run.
        Wait.idleFor(10);
    }

    /** Script Login with no saved login to use: the login page, agreement ticked, tourist entry. */
    public static JSONObject loginAsTourist() throws Exception {
        // Counted before the command, so the wait below accepts only a reply newer than any
        // earlier Login.
        int seen = replies("Login").size();
        script("Login", "{}");
        MainLoginActivity page = open(MainLoginActivity.class);
        tap(page, "dlhm_ll_check");
        tap(page, "dlhm_tourist_login");
        Wait.until(() -> replies("Login").size() > seen);
        JSONObject login = reply("Login");
        assertEquals("1", login.getString("succ"));
        // A tourist login must also leave the current account saved in preferences.
        assertFalse(PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "currentAccount").isEmpty());
        return login;
    }

    /** The script's SecLogin for the user of that Login reply, until the SDK holds the user. */
    public static void secondLogin(JSONObject login) throws Exception {
        // The access token is built from the uid of the Login reply, and the prefix is left empty.
        script("SecLogin", new JSONObject().put("userId", login.getString("uid"))
                .put("accessToken", "access-" + login.getString("uid")).put("prefix", "").toString());
        Wait.until(() -> ((UserModule) ModuleApi.getModuleApi("user_api")).getSdkUserInfo() != null);
    }
}
