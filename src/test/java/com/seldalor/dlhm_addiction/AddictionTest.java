/*
 * Drives the anti-addiction flow from login onward. Each test logs in as a tourist, sets the
 * server's state for that user's access token, runs the second login step, and waits until
 * AddictionProvider holds a new info object. Only then does it assert on dialogs, script replies,
 * the play-time timer and the check requests that were sent. Dialogs are found in Robolectric's
 * list of shown dialogs, and the real-name page's script calls are played by invoking its UnionSDK
 * interface through reflection. After each test every shown dialog is dismissed.
 */
package com.seldalor.dlhm_addiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldalor.bl_user.UserTestBase;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.dlhm_addiction.activity.RealNameDescActivity;
import com.seldalor.dlhm_addiction.dialog.ActivitySwitchUtils;
import com.seldalor.dlhm_addiction.dialog.AddictionPreventTipsDialog;
import com.seldalor.dlhm_addiction.dialog.RealNameDialog;
import com.seldalor.dlhm_addiction.entity.AddictionInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import stub.backend.AddictionRoutes;
import stub.backend.BackendServer;
import testsupport.Wait;

/** The check at login, the dialogs by the server's answer, the play-time timer, the real-name result. */
public class AddictionTest extends UserTestBase {

    /**
     * Set by user(), then read by enterGame() and the asserts, so user() must run first.
     */
    private JSONObject login;
    private String token;

    @After
    public void closeDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    /** First login step, then the server's state for this user; enterGame() runs the second step. */
    private JSONObject user(int type, int onlineTime, int remindTime) throws Exception {
        login = loginAsTourist();
        // Check requests are expected to carry this value as access_token, as the adult test
        // asserts.
        token = "access-" + login.getString("uid");
        // The returned JSON is the stored server state, so a test can add fields to it, such as
        // check_fail.
        return AddictionRoutes.setUser(token, type, onlineTime, remindTime);
    }

    /** Second login step; returns once the check's answer has been handled. */
    private void enterGame() throws Exception {
        AddictionInfo before = AddictionProvider.getInstance().getAddictionInfo();
        secondLogin(login);
        // Compares references: the wait ends only once the check's answer has installed a
        // different info object.
        Wait.until(() -> AddictionProvider.getInstance().getAddictionInfo() != before);
    }

    private static <T extends Dialog> T shown(Class<T> cls) {
        // A one-element array lets the lambda record the last matching dialog that is showing.
        Dialog[] found = new Dialog[1];
        Wait.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (cls.isInstance(d) && d.isShowing()) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    private static boolean showing(Class<? extends Dialog> cls) {
        // Dismissed dialogs stay in the shown list, so isShowing is checked as well.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static String text(Dialog d, String id) {
        return ((TextView) view(d.getWindow().getDecorView(), id)).getText().toString();
    }

    private static void tap(Dialog d, String id) {
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue(view(d.getWindow().getDecorView(), id).performClick());
        Wait.idleFor(10);
    }

    private static boolean visible(Dialog d, String id) {
        return view(d.getWindow().getDecorView(), id).getVisibility() == View.VISIBLE;
    }

    private static WebView page(Dialog d) {
        return (WebView) view(d.getWindow().getDecorView(), "webview");
    }

    /** Plays the real-name page: its script calls the object added as UnionSDK. */
    private static void pageCalls(Dialog d, String method, int arg) throws Exception {
        Object js = shadowOf(page(d)).getJavascriptInterface("UnionSDK");
        // Looks up the method with one int parameter, matching how the page calls it.
        Method m = js.getClass().getMethod(method, int.class);
        m.setAccessible(true);
        m.invoke(js, arg);
        Wait.idleFor(10);
    }

    @Test
    public void anAdultPlaysWithNoDialog() throws Exception {
        // An adult with -1 online time gets no dialog and no timer.
        user(AddictionRoutes.ADULT, -1, 0);
        enterGame();
        BackendServer.Request check = BackendServer.received("oauth/userAntiCheck").get(0);
        assertEquals(token, check.param("access_token"));
        // The check sent at login is marked as the first one.
        assertEquals("1", check.param("is_first"));
        assertFalse(showing(AddictionPreventTipsDialog.class));
        assertFalse(showing(RealNameDialog.class));
        assertNull(AddictionProvider.getInstance().timer);
    }

    @Test
    public void aPlayerNotRealNamedGetsTheRealNamePageWhoseCallbackClosesItAndChecksAgain() throws Exception {
        user(AddictionRoutes.NOT_REAL_NAMED, 3600, 600);
        enterGame();
        RealNameDialog page = shown(RealNameDialog.class);
        String url = shadowOf(page(page)).getLastLoadedUrl();
        assertTrue(url, url.contains("sdkAntiAddiction") && url.contains("from=hint"));
        assertNotNull("play time is counted", AddictionProvider.getInstance().timer);

        // The server is switched to adult before the callback, so the check the callback starts
        // gets the adult answer, type 2, and the timer is cleared.
        AddictionRoutes.setUser(token, AddictionRoutes.ADULT, -1, 0);
        pageCalls(page, "realNameCallback", 1);
        assertFalse(page.isShowing());
        Wait.until(() -> AddictionProvider.getInstance().getAddictionInfo().user_anti_type == 2);
        assertEquals(2, BackendServer.received("oauth/userAntiCheck").size());
        assertNull(AddictionProvider.getInstance().timer);
    }

    @Test
    public void aMinorOutOfTimeGetsThePreventDialogWhichOnlyLogsOut() throws Exception {
        // With 0 time left, only the close button is visible, and closing sends Logout with
        // jumpToLogin set.
        user(AddictionRoutes.MINOR, 0, 600);
        enterGame();
        AddictionPreventTipsDialog tip = shown(AddictionPreventTipsDialog.class);
        assertTrue(text(tip, "dlhm_tv_tips").contains("已用完"));
        assertFalse(visible(tip, "dlhm_tv_enter"));
        assertFalse(visible(tip, "dlhm_tv_real_name"));
        tap(tip, "dlhm_tv_close");
        assertFalse(tip.isShowing());
        assertEquals("{\"succ\":\"1\",\"jumpToLogin\":\"1\"}", reply("Logout").toString());
    }

    @Test
    public void aMinorNearTheLimitIsReminded() throws Exception {
        // 300 seconds left is under the 600-second remind window, so the reminder title shows and
        // the text gives 5 minutes.
        user(AddictionRoutes.MINOR, 300, 600);
        enterGame();
        AddictionPreventTipsDialog tip = shown(AddictionPreventTipsDialog.class);
        assertEquals("防沉迷提醒", text(tip, "dlhm_tv_tips_title"));
        assertTrue(text(tip, "dlhm_tv_tips").contains("5分钟"));
        tap(tip, "dlhm_tv_enter");
        assertFalse(tip.isShowing());
        assertNotNull(AddictionProvider.getInstance().timer);
    }

    @Test
    public void theTimerCountsPlayTimeRemindsAndChecksAgainWhenTimeRunsOut() throws Exception {
        user(AddictionRoutes.MINOR, 90, 40);
        enterGame();
        AddictionPreventTipsDialog first = shown(AddictionPreventTipsDialog.class);
        assertEquals("防沉迷提示", text(first, "dlhm_tv_tips_title"));
        tap(first, "dlhm_tv_enter");
        AddictionProvider provider = AddictionProvider.getInstance();
        // Cancels the real timer so that only the runs by hand below add play time.
        provider.timer.cancel();
        provider.task.run();
        provider.task.run();
        // Two runs leave 60, so each run adds 30. With 90 allowed, 30 are left, inside the
        // 40-second window, so the reminder shows.
        assertEquals(60, PreferenceUtil.getInt(app, login.getString("uid") + "user_online_time"));
        AddictionPreventTipsDialog remind = shown(AddictionPreventTipsDialog.class);
        assertEquals("防沉迷提醒", text(remind, "dlhm_tv_tips_title"));
        tap(remind, "dlhm_tv_enter");

        // The third run reaches 90 and sends a new check with online_time 90 and is_first 0. Its
        // answer brings the dialog with only a close button and clears the timer.
        provider.task.run();
        Wait.until(() -> BackendServer.received("oauth/userAntiCheck").size() == 2);
        BackendServer.Request again = BackendServer.received("oauth/userAntiCheck").get(1);
        assertEquals("90", again.param("online_time"));
        assertEquals("0", again.param("is_first"));
        AddictionPreventTipsDialog out = shown(AddictionPreventTipsDialog.class);
        assertTrue(visible(out, "dlhm_tv_close"));
        assertNull(provider.timer);
    }

    @Test
    public void thePreventDialogLeadsToTheRealNamePageComesBackWhenItClosesAndGoesOnSuccess() throws Exception {
        // check_fail in the answer makes the prevent dialog come first, instead of the real-name
        // page the earlier test opens directly.
        user(AddictionRoutes.NOT_REAL_NAMED, 3600, 600).put("check_fail", 1);
        enterGame();
        AddictionPreventTipsDialog tip = shown(AddictionPreventTipsDialog.class);
        tap(tip, "dlhm_tv_real_name");
        assertFalse(tip.isShowing());
        RealNameDialog page = shown(RealNameDialog.class);
        assertTrue(shadowOf(page(page)).getLastLoadedUrl().contains("from=hint"));

        tap(page, "back");
        assertFalse(page.isShowing());
        // The page was closed unverified with time still left, so the same tip dialog is shown
        // again.
        assertTrue("closed unverified with time left: the tip again", tip.isShowing());

        tap(tip, "dlhm_tv_real_name");
        RealNameDialog second = shown(RealNameDialog.class);
        pageCalls(second, "realNameCallback", 1);
        assertFalse(second.isShowing());
        // A successful callback closes both dialogs and starts a second check.
        assertFalse(tip.isShowing());
        Wait.until(() -> BackendServer.received("oauth/userAntiCheck").size() == 2);
    }

    @Test
    public void closingTheRealNamePageWithNoTimeLeftLogsOut() throws Exception {
        // With 0 time left, closing the unverified page sends Logout with jumpToLogin instead of
        // bringing back a tip.
        user(AddictionRoutes.NOT_REAL_NAMED, 0, 600);
        enterGame();
        tap(shown(RealNameDialog.class), "back");
        assertEquals("{\"succ\":\"1\",\"jumpToLogin\":\"1\"}", reply("Logout").toString());
    }

    @Test
    public void aFaceCheckUnderReviewOpensTheStatusPage() throws Exception {
        user(AddictionRoutes.UNDER_REVIEW, 0, 0);
        enterGame();
        Intent[] found = new Intent[1];
        // Each poll takes one started activity off the queue, skipping others until the status
        // page's intent appears.
        Wait.until(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null
                && RealNameDescActivity.class.getName().equals(found[0].getComponent().getClassName()));
        ActivityController<RealNameDescActivity> c = Robolectric.buildActivity(RealNameDescActivity.class, found[0]).setup();
        WebView web = (WebView) view(c.get(), "webview");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("antiResultTips?anti_type=1"));
        // The status page must be the only activity that ActivitySwitchUtils tracks, and
        // destroying it empties the list.
        assertEquals(1, ActivitySwitchUtils.getAllActivityList(false).size());
        // Set to true here so the final assert shows that closing the page resets it.
        AddictionProvider.isShow = true;
        tap(c.get(), "back");
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        assertTrue(ActivitySwitchUtils.getAllActivityList(false).isEmpty());
        assertFalse(AddictionProvider.isShow);
    }
}
