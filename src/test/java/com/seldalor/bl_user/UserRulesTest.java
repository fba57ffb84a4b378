/*
 * Checks which login page opens for each stored login type, and how notices and failed or empty
 * auto-logins behave, all on the game activity the base class prepares. Each test first seeds
 * preferences, saved accounts or backend answers. It then starts a login or a notice through the
 * SDK's own entry points, and asserts the page, script reply or preference that results. Steps
 * inside a test build on each other: the one-key config requested midway in the first test is
 * still set for its last case. Notices are counted from the game's fragment manager and switched
 * off by calling the page's script interface through reflection.
 */
package com.seldalor.bl_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.cocos.lib.JsbBridge;
import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_init.helper.InitHelper;
import com.seldalor.bl_user.activity.MainLoginActivity;
import com.seldalor.bl_user.activity.OperatorsLoginActivity;
import com.seldalor.bl_user.dao.LoginUserDao;
import com.seldalor.bl_user.ui.dialog.NoticeDialog;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.TimeUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import stub.backend.BaseRoutes;
import stub.backend.BackendServer;
import stub.backend.MemberRoutes;
import testsupport.Wait;

/** The rules the login jobs rest on. */
public class UserRulesTest extends UserTestBase {

    @Test
    public void loginTakesItsPathFromTheLastLoginType() throws Exception {
        // A stored type of 2 is expected to land on the main login page.
        PreferenceUtil.putInt(app, "currentLoginType", 2);
        user().login();
        open(MainLoginActivity.class);

        // Tourist without a saved tourist account: the login page, and the bound mark is dropped.
        PreferenceUtil.putInt(app, "currentLoginType", 1);
        // The mark is set to true first so the assert below can show that login() wrote false.
        // Reading with a default of true means a key that was simply removed would also fail that
        // assert.
        PreferenceUtil.putBoolean(app, "is_bind_phone", true);
        user().login();
        open(MainLoginActivity.class);
        assertFalse(PreferenceUtil.getBoolean(app, "is_bind_phone", true));

        // No stored type (-1) tries one-key first, and falls back to the page without a config.
        PreferenceUtil.putInt(app, "currentLoginType", -1);
        // startGame left no one-key config, so -1 has nothing to try and falls back to the main
        // page.
        user().login();
        open(MainLoginActivity.class);

        // Even an empty JSON object counts as a config, because oneKeyConfigured() only tests for
        // non-null. The request answers asynchronously, so login() must wait for it.
        BaseRoutes.setOneClickConfig(new JSONObject());
        InitHelper.requestOperatorsConfig();
        Wait.until(UserTestBase::oneKeyConfigured);
        user().login();
        open(OperatorsLoginActivity.class);

        // A tourist with a bound phone goes to one-key login too.
        SdkLoginUserInfo tourist = new SdkLoginUserInfo();
        // A saved tourist account with login method 1 and no auto token. Together with the
        // bound-phone mark and the config loaded above, it sends login to the one-key page.
        tourist.setUserAccount("yk123456");
        tourist.setUid("9");
        tourist.setAutoToken("");
        tourist.setLoginMethod(1);
        new LoginUserDao(app).add(tourist);
        PreferenceUtil.putInt(app, "currentLoginType", 1);
        PreferenceUtil.putBoolean(app, "is_bind_phone", true);
        user().login();
        open(OperatorsLoginActivity.class);
    }

    @Test
    public void autoLoginNetworkErrorAsksToLogInAgainWithoutLoggingOut() throws Exception {
        loginAsTourist();
        String account = pref("currentAccount");
        // The next clientAutoAuthorize request gets no answer, which turns the script's Login into
        // a network error.
        BackendServer.dropNext("clientAutoAuthorize", 1);
        // Cleared so that the Login reply read below can only come from this attempt.
        JsbBridge.clearReplies();
        script("Login", "{}");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录失败", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        // The negative button answers the script with succ 0. No Logout reply is sent and the
        // saved account stays, so the user is asked again but not logged out.
        assertEquals("{\"succ\":\"0\"}", reply("Login").toString());
        assertTrue(replies("Logout").isEmpty());
        assertEquals(account, pref("currentAccount"));
    }

    @Test
    public void aNoticeTurnedOffStaysHiddenForThatUserPlaceToday() throws Exception {
        MemberRoutes.showNotices(true);
        JSONObject login = loginAsTourist();
        secondLogin(login);
        // secondLogin shows one notice for this user because notices were switched on above.
        Wait.until(() -> notices() == 1);
        turnTheShownNoticeOff();
        // The key joins today's day, the uid, the place and a suffix. For uid 9 and place 4 it is
        // nowDay + "_9_4_showNotice".
        assertTrue(PreferenceUtil.getBoolean(app, TimeUtil.nowDay() + "_" + login.getString("uid") + "_4_showNotice"));

        String url = "http://127.0.0.1:18080/m/sdk/notice.html?place=4";
        NoticeDialog.actionStart(game, game.getFragmentManager(), 4, url);
        // settle() is used here instead of a Wait, because the expected result is that nothing new
        // appears: the count stays 1.
        settle();
        assertEquals(1, notices());
        NoticeDialog.actionStart(game, game.getFragmentManager(), 2, url);
        // Place 2 was never switched off, so a second notice is shown the same day.
        Wait.until(() -> notices() == 2);
    }

    @Test
    public void anAutoLoginAnsweredWithNoGameUserKeepsTheSavedLogin() throws Exception {
        loginAsTourist();
        String account = pref("currentAccount");
        MemberRoutes.answerNoGameUsers();
        JsbBridge.clearReplies();
        script("Login", "{}");
        // Waits until the auto-login was sent, then lets its no-game-user answer be handled before
        // checking that no Login reply came and the account is unchanged.
        Wait.until(() -> !BackendServer.received("clientAutoAuthorize").isEmpty());
        settle();
        assertTrue(replies("Login").isEmpty());
        assertEquals(account, pref("currentAccount"));
    }

    @Test
    public void noticesShowWithNoUserLoggedIn() throws Exception {
        String url = "http://127.0.0.1:18080/m/sdk/notice.html?place=3";
        // No login ran in this test, so the notice uses no user's uid and still shows.
        NoticeDialog.actionStart(game, game.getFragmentManager(), 3, url);
        Wait.until(() -> notices() == 1);
        turnTheShownNoticeOff();
        // Only the place changes, from 3 to 6. Switching place 3 off must not hide place 6.
        NoticeDialog.actionStart(game, game.getFragmentManager(), 6, url.replace("place=3", "place=6"));
        Wait.until(() -> notices() == 2);
    }

    /** Taps the shown notice's "don't show again today" through its page interface. */
    private void turnTheShownNoticeOff() throws Exception {
        NoticeDialog notice = (NoticeDialog) game.getFragmentManager().findFragmentByTag("NoticeDialog");
        Object page = shadowOf((WebView) view(notice.getView(), "webview")).getJavascriptInterface("UnionSDK");
        Method off = page.getClass().getMethod("cannotShowNotice", boolean.class);
        // getMethod finds only public methods. setAccessible still lets invoke work when the
        // interface's own class is not public.
        off.setAccessible(true);
        off.invoke(page, true);
    }

    /**
     * Counts every NoticeDialog the game's fragment manager holds, whatever its place, so each
     * newly shown notice raises the count by one.
     */
    private int notices() {
        int n = 0;
        for (Fragment f : game.getFragmentManager().getFragments()) {
            n += f instanceof NoticeDialog ? 1 : 0;
        }
        return n;
    }
}
