/*
 * Robolectric tests for the user module's login jobs, driven the way the game script and a player
 * would drive them. Each test sends commands such as Login, Logout and UploadRoleData through
 * script, opens the started pages with open, and taps or types into views named by resource id. It
 * then checks JsbBridge replies, toasts, preferences, LoginUserDao rows and the requests the
 * backend received. Backend behaviour (accounts, codes, tokens, notices, one-key config) is set in
 * advance through MemberRoutes and BaseRoutes.
 */
package com.seldalor.bl_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cocos.lib.JsbBridge;
import com.seldalor.bl_base.bean.SdkLoginUserInfo;
import com.seldalor.bl_base.common.web.CommonJsInterfaceExtend;
import com.seldalor.bl_init.helper.InitHelper;
import com.seldalor.bl_user.activity.ActLoginActivity;
import com.seldalor.bl_user.activity.AskBindActivity;
import com.seldalor.bl_user.activity.ForgetPasswordActivity;
import com.seldalor.bl_user.activity.MainLoginActivity;
import com.seldalor.bl_user.activity.OperatorsLoginActivity;
import com.seldalor.bl_user.activity.PhoneLoginActivity;
import com.seldalor.bl_user.activity.SetPasswordActivity;
import com.seldalor.bl_user.activity.UserCenterActivity;
import com.seldalor.bl_user.dao.LoginUserDao;
import com.seldalor.bl_user.helper.NoticeHelper;
import com.seldalor.bl_user.ui.dialog.NoticeDialog;
import com.seldalor.bl_user.ui.dialog.SinkDialog;
import com.seldalor.bl_user.ui.dialog.ThirdDialog2;
import com.seldalor.bl_user.ui.web.UserCenterJsInterface;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.common_utils.TimeUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.backend.BackendServer;
import stub.backend.BaseRoutes;
import stub.backend.MemberRoutes;
import testsupport.Wait;

/** One test per login job, played as the script and the player would. */
public class UserJobsTest extends UserTestBase {

    /**
     * Six dots: what the password field shows for a saved account, in place of the password.
     */
    private static final String DOTS = "······";

    @Test
    public void touristRegistersFromTheLoginPageAndTheGameGetsTheUser() throws Exception {
        script("Login", "{}");
        MainLoginActivity page = open(MainLoginActivity.class);
        // Without the agreement box ticked, tourist login only shows a toast and sends no
        // registerByTourist request.
        tap(page, "dlhm_tourist_login");
        assertEquals("请先勾选同意相关政策条款", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.received("registerByTourist").isEmpty());
        // The privacy link opens UserCenterActivity hosting a ThirdDialog2 fragment. The short
        // idle lets the fragment build its view, and its back button then finishes the activity.
        tap(page, "dlhm_tv_privacy");
        UserCenterActivity web = open(UserCenterActivity.class);
        Wait.idleFor(100);
        View third = web.getFragmentManager().findFragmentByTag(ThirdDialog2.class.getName()).getView();
        WebView webView = (WebView) view(third, "webView");
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("notice/detail?n_id=628"));
        assertTrue(view(third, "dlhm_back").performClick());
        Wait.idleFor(10);
        assertTrue(web.isFinishing());

        // A launcher entry is registered for the package named in the intent, so the service icon
        // finds the app installed and starts a chat intent.
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mobileqq"), qq);
        tap(page, "dlhm_iv_service");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345",
                shadowOf(app).getNextStartedActivity().getDataString());

        // Ticking dlhm_ll_check allows the tourist login. The saved row takes the uid from the
        // Login reply, currentLoginType becomes 1 and exit_login_statu is false.
        tap(page, "dlhm_ll_check");
        tap(page, "dlhm_tourist_login");
        JSONObject login = reply("Login");
        assertEquals("1", login.getString("succ"));
        assertTrue(page.isFinishing());
        List<SdkLoginUserInfo> rows = new LoginUserDao(app).selectAll();
        assertEquals(1, rows.size());
        assertEquals(pref("currentAccount"), rows.get(0).getUserAccount());
        assertEquals("游客登录", rows.get(0).getLoginType());
        assertEquals(login.getString("uid"), rows.get(0).getUid());
        assertEquals(1, PreferenceUtil.getInt(app, "currentLoginType"));
        assertFalse(PreferenceUtil.getBoolean(app, "exit_login_statu", true));
    }

    @Test
    public void accountLoginValidatesListsChoosesAndDeletesSavedAccounts() throws Exception {
        MemberRoutes.addAccount("player01", null, "secret1");
        MemberRoutes.addAccount("player02", null, "secret2");
        // Each round logs in one account and logs it out again, so both end up saved. Replies are
        // cleared every round so reply("Login") always means this round's login.
        for (String[] account : new String[][]{{"player01", "secret1"}, {"player02", "secret2"}}) {
            JsbBridge.clearReplies();
            script("Login", "{}");
            MainLoginActivity page = open(MainLoginActivity.class);
            tap(page, "dlhm_ll_check");
            tap(page, "dlhm_account_login");
            ActLoginActivity act = open(ActLoginActivity.class);
            // An account with "!" is rejected on the page with a toast before any login request.
            type(act, "dlhm_et_account", "bad!");
            type(act, "dlhm_et_password", "x");
            tap(act, "dlhm_tv_login");
            assertEquals("帐号不符合要求", ShadowToast.getTextOfLatestToast());
            type(act, "dlhm_et_account", account[0]);
            type(act, "dlhm_et_password", account[1]);
            tap(act, "dlhm_tv_login");
            assertEquals("1", reply("Login").getString("succ"));
            assertEquals(account[0], pref("currentAccount"));
            // More than a second of real time passes between each login and the following logout.
            Thread.sleep(1100);
            script("Logout", "");
            // Logout replies with jumpToLogin, empties currentAccount and sets exit_login_statu to
            // true.
            assertEquals("{\"succ\":\"1\",\"jumpToLogin\":\"1\"}", replies("Logout").get(0));
            assertEquals("", pref("currentAccount"));
            assertTrue(PreferenceUtil.getBoolean(app, "exit_login_statu", false));
        }

        JsbBridge.clearReplies();
        script("Login", "{}");
        MainLoginActivity page = open(MainLoginActivity.class);
        tap(page, "dlhm_ll_check");
        tap(page, "dlhm_account_login");
        ActLoginActivity act = open(ActLoginActivity.class);
        // The page pre-fills the last account logged in, player02, and shows the dots rather than
        // its password.
        assertEquals("player02", ((TextView) view(act, "dlhm_et_account")).getText().toString());
        assertEquals(DOTS, ((TextView) view(act, "dlhm_et_password")).getText().toString());
        tap(act, "dlhm_iv_drop");
        // The drop-down lists both saved accounts. Item 1 is player01, so choosing it fills the
        // account field with player01.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("player01", ((TextView) view(act, "dlhm_et_account")).getText().toString());
        tap(act, "dlhm_iv_drop");
        // Deleting entry 0 (player02) needs the confirm button in a dialog. The list then holds
        // one entry, the DAO row is gone, and the login uses player01's saved password without
        // typing.
        assertTrue(view(list.getAdapter().getView(0, null, list), "dlhm_select_account_del").performClick());
        assertTrue(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dlhm_tv_enter").performClick());
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(new LoginUserDao(app).findUserAccount("player02"));
        tap(act, "dlhm_tv_login");
        assertEquals("1", reply("Login").getString("succ"));
        assertEquals("player01", pref("currentAccount"));
    }

    @Test
    public void phoneCodeRegistersANewNumberThroughSetPasswordAndLaterLogsItIn() throws Exception {
        String tel = "13900001111";
        script("Login", "{}");
        MainLoginActivity page = open(MainLoginActivity.class);
        tap(page, "dlhm_ll_check");
        tap(page, "dlhm_phone_login");
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        type(phone, "dlhm_et_phone", tel);
        tap(phone, "dlhm_tv_get_verify");
        // The wait ends only once a code is issued and the button is disabled for its countdown,
        // whose text starts with the resend wording.
        Wait.until(() -> MemberRoutes.codeFor(tel) != null && !view(phone, "dlhm_tv_get_verify").isEnabled());
        assertTrue(text(phone, "dlhm_tv_get_verify").startsWith("重发"));
        // Typing the number again enables the button. The backend then refuses a second code as
        // too frequent, and the button is disabled again.
        type(phone, "dlhm_et_phone", tel);
        assertTrue(view(phone, "dlhm_tv_get_verify").isEnabled());
        tap(phone, "dlhm_tv_get_verify");
        toast("验证码发送太频繁，请稍后再试");
        assertFalse(view(phone, "dlhm_tv_get_verify").isEnabled());
        // A wrong code only shows a toast. The right code for a number with no account leads to
        // SetPasswordActivity to finish registration.
        type(phone, "dlhm_et_verify", "000000");
        tap(phone, "dlhm_btn_login");
        toast("验证码错误");
        type(phone, "dlhm_et_verify", MemberRoutes.codeFor(tel));
        tap(phone, "dlhm_btn_login");

        SetPasswordActivity set = open(SetPasswordActivity.class);
        // Different passwords are refused with a toast. Matching ones complete the login, and the
        // saved row has the phone login type.
        type(set, "dlhm_et_pwd1", "secret1");
        type(set, "dlhm_et_pwd2", "secret2");
        tap(set, "dlhm_tv_finish");
        toast("两次密码不一致");
        type(set, "dlhm_et_pwd2", "secret1");
        tap(set, "dlhm_tv_finish");
        assertEquals("1", reply("Login").getString("succ"));
        assertEquals(tel, pref("currentAccount"));
        assertEquals("手机登录", new LoginUserDao(app).selectAll().get(0).getLoginType());

        script("Logout", "");
        // Lifting the resend limit lets the second visit request a code. That same number then
        // logs straight in, with no password page.
        MemberRoutes.letCodesBeResent();
        JsbBridge.clearReplies();
        script("Login", "{}");
        page = open(MainLoginActivity.class);
        tap(page, "dlhm_ll_check");
        tap(page, "dlhm_phone_login");
        PhoneLoginActivity again = open(PhoneLoginActivity.class);
        type(again, "dlhm_et_phone", tel);
        tap(again, "dlhm_tv_get_verify");
        Wait.until(() -> MemberRoutes.codeFor(tel) != null);
        type(again, "dlhm_et_verify", MemberRoutes.codeFor(tel));
        tap(again, "dlhm_btn_login");
        assertEquals("1", reply("Login").getString("succ"));
        // Over the whole test the backend saw exactly one clientPhoneAuthorize request.
        assertEquals(1, BackendServer.received("clientPhoneAuthorize").size());
    }

    @Test
    public void forgottenPasswordIsResetByCodeAndTheNewOneLogsIn() throws Exception {
        // player03 has a phone number, so the forgotten-password page can send a code to it. After
        // the reset the old password gets a toast and the new one logs in.
        MemberRoutes.addAccount("player03", "13900002222", "oldpass1");
        script("Login", "{}");
        MainLoginActivity page = open(MainLoginActivity.class);
        tap(page, "dlhm_ll_check");
        tap(page, "dlhm_account_login");
        tap(open(ActLoginActivity.class), "dlhm_forget_pwd");
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        type(forget, "dlhm_et_mobile", "13900002222");
        tap(forget, "dlhm_tv_verify");
        Wait.until(() -> MemberRoutes.codeFor("13900002222") != null);
        type(forget, "dlhm_et_verify", MemberRoutes.codeFor("13900002222"));
        tap(forget, "dlhm_tv_next");
        SetPasswordActivity set = open(SetPasswordActivity.class);
        type(set, "dlhm_et_pwd1", "newpass1");
        type(set, "dlhm_et_pwd2", "newpass1");
        tap(set, "dlhm_tv_finish");
        toast("密码修改成功～");

        page = open(MainLoginActivity.class);
        tap(page, "dlhm_ll_check");
        tap(page, "dlhm_account_login");
        ActLoginActivity act = open(ActLoginActivity.class);
        type(act, "dlhm_et_account", "player03");
        type(act, "dlhm_et_password", "oldpass1");
        tap(act, "dlhm_tv_login");
        toast("密码错误");
        type(act, "dlhm_et_password", "newpass1");
        tap(act, "dlhm_tv_login");
        assertEquals("1", reply("Login").getString("succ"));
        assertEquals("player03", pref("currentAccount"));
    }

    @Test
    public void aLaterLoginUsesTheStoredTokenAndAnExpiredOneLogsOut() throws Exception {
        // After a tourist login, the next Login command uses the stored token with
        // clientAutoAuthorize and opens no login page.
        loginAsTourist();
        String token = pref("currentAccountToken");
        JsbBridge.clearReplies();
        script("Login", "{}");
        assertEquals("1", reply("Login").getString("succ"));
        assertEquals(token, BackendServer.received("clientAutoAuthorize").get(0).param("auto_login_token"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once tokens expire, Login answers with a Logout reply and a toast instead of a Login
        // reply, and the stored token is emptied.
        MemberRoutes.expireTokens();
        JsbBridge.clearReplies();
        script("Login", "{}");
        assertEquals("{\"succ\":\"1\",\"jumpToLogin\":\"1\"}", reply("Logout").toString());
        assertEquals("自动登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(replies("Login").isEmpty());
        assertEquals("", pref("currentAccountToken"));
    }

    /** The carrier one-key sign-in is offered with access code ac-1. */
    private static void configureOneKey() throws Exception {
        // requestOperatorsConfig reads the config set here, and the wait ends once UserTestBase
        // reports one-key as configured.
        BaseRoutes.setOneClickConfig(new JSONObject().put("access_code", "ac-1"));
        InitHelper.requestOperatorsConfig();
        Wait.until(UserTestBase::oneKeyConfigured);
    }

    @Test
    public void oneKeyPageShowsTheMaskedNumberAndLogsTheCarrierNumberIn() throws Exception {
        configureOneKey();
        script("Login", "{}");
        OperatorsLoginActivity page = open(OperatorsLoginActivity.class);
        // The carrier number is shown masked; the whole number, 13800138000, is stored as
        // currentAccount after login.
        assertEquals("138****8000", text(page, "dlhm_tv_phone"));
        assertEquals("中国移动认证", text(page, "dlhm_tv_tips"));
        tap(page, "dlhm_tv_login");
        toast("请先勾选同意相关政策条款");
        tap(page, "ll");
        tap(page, "dlhm_tv_login");
        assertEquals("1", reply("Login").getString("succ"));
        BackendServer.Request sent = BackendServer.received("clientOneClickAuthorize").get(0);
        // The access code from the config is sent as access_token, with one_click_type "2".
        assertEquals("ac-1", sent.param("access_token"));
        assertEquals("2", sent.param("one_click_type"));
        assertEquals("13800138000", pref("currentAccount"));
        // The one-key type is stored as 0; the real type is kept under its own key.
        assertEquals(0, PreferenceUtil.getInt(app, "currentLoginType"));
        assertEquals(5, PreferenceUtil.getInt(app, "realCurrentLoginType"));
    }

    @Test
    public void oneKeyPageStartedWithTheAliMarkStillOpens() throws Exception {
        configureOneKey();
        script("Login", "{}");
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the first started intent, which is then started
        // again with the isAli extra.
        Wait.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<OperatorsLoginActivity> page =
                Robolectric.buildActivity(OperatorsLoginActivity.class, started[0].putExtra("isAli", true));
        pages.add(page.setup());
        assertEquals("138****8000", text(page.get(), "dlhm_tv_phone"));
    }

    /**
     * Role data with action 1, sent through UploadRoleData as entering a server.
     */
    private static final String ENTER_SERVER = "{\"action\":1,\"role_id\":\"r1\",\"role_name\":\"Ann\","
            + "\"role_level\":\"1\",\"server_id\":\"s1\",\"server_name\":\"North\"}";

    @Test
    public void secondLoginShowsTheLoginNoticeAndTheQuestionnaireOnceADay() throws Exception {
        // With notices on, the second login shows one NoticeDialog after a bulletin request with
        // place 4.
        MemberRoutes.showNotices(true);
        JSONObject login = loginAsTourist();
        secondLogin(login);
        String uid = login.getString("uid");
        assertEquals(uid, user().getSdkUserInfo().getUnion_user_id());
        Wait.until(() -> notices().size() == 1);
        assertEquals("4", BackendServer.received("game/sdk/bulletin").get(0).param("place"));
        WebView web = (WebView) view(notices().get(0).getView(), "webview");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("place=4"));

        // The first entry to a server opens a second notice and stores a flag keyed by day and
        // uid. The second entry still makes a third bulletin request but opens no new dialog.
        script("UploadRoleData", ENTER_SERVER);
        Wait.until(() -> notices().size() == 2);
        assertTrue(PreferenceUtil.getBoolean(app, TimeUtil.nowDay() + "_" + uid + "_6_showNotice"));
        script("UploadRoleData", ENTER_SERVER);
        Wait.until(() -> BackendServer.received("game/sdk/bulletin").size() == 3);
        settle();
        assertEquals(2, notices().size());
    }

    @Test
    public void aNoticePageOpensTheThirdPageOnceASecondAndBackReturns() throws Exception {
        MemberRoutes.showNotices(true);
        secondLogin(loginAsTourist());
        Wait.until(() -> notices().size() == 1);
        WebView notice = (WebView) view(notices().get(0).getView(), "webview");
        CommonJsInterfaceExtend page = (CommonJsInterfaceExtend) shadowOf(notice).getJavascriptInterface("UnionSDK");
        String url = "http://127.0.0.1:18080/m/sdk/activity.html";
        // Two calls in a row start UserCenterActivity only once. The loaded URL gets a timestamp
        // query added.
        page.openThirdDialog(url);
        page.openThirdDialog(url);
        UserCenterActivity web = open(UserCenterActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
        Wait.idleFor(100);
        View third = web.getFragmentManager().findFragmentByTag(ThirdDialog2.class.getName()).getView();
        assertTrue(shadowOf((WebView) view(third, "webView")).getLastLoadedUrl().startsWith(url + "?timestamp="));
        assertTrue(view(third, "dlhm_back").performClick());
        Wait.idleFor(10);
        assertTrue(web.isFinishing());
    }

    @Test
    public void enteringAServerOffersBindingAndTheUserCentrePageCanLogOut() throws Exception {
        secondLogin(loginAsTourist());
        // Entering a server asks the user to bind a phone. Binding opens a SinkDialog, tagged
        // "SkinDialog", on the sdkBindPhone page, and bindtelSuc sets is_bind_phone.
        script("UploadRoleData", ENTER_SERVER);
        AskBindActivity ask = open(AskBindActivity.class);
        tap(ask, "dlhm_bind_now");
        assertTrue(ask.isFinishing());
        SinkDialog sink = (SinkDialog) fragment("SkinDialog");
        WebView web = (WebView) view(sink.getView(), "webview");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("sdkBindPhone"));
        UserCenterJsInterface page = (UserCenterJsInterface) shadowOf(web).getJavascriptInterface("UnionSDK");
        page.bindtelSuc();
        assertTrue(PreferenceUtil.getBoolean(app, "is_bind_phone", false));

        JsbBridge.clearReplies();
        // Logging out from the user-centre page replies like the script's Logout, clears the SDK
        // user and the account, and closes the dialog.
        page.logout("");
        assertEquals("{\"succ\":\"1\",\"jumpToLogin\":\"1\"}", reply("Logout").toString());
        assertNull(user().getSdkUserInfo());
        assertEquals("", pref("currentAccount"));
        assertTrue(sink.getDialog() == null || !sink.getDialog().isShowing());
    }

    @Test
    public void theUserCentreDialogIsReturnedShown() throws Exception {
        String url = "http://127.0.0.1:18080/myCenter/index.html";
        // Both start methods return the dialog already showing.
        assertTrue(SinkDialog.actionStart(game.getFragmentManager(), url).isShowing());
        assertTrue(SinkDialog.actionStartAllowLossState(game.getFragmentManager(), url).isShowing());
    }

    @Test
    public void anExitNoticeWithoutALinkStillOpensTheExitDialog() throws Exception {
        // An exit notice with no link still ends in the exit AlertDialog, whose continue button
        // works.
        MemberRoutes.answerNotices("notice");
        NoticeHelper.requestNotice(3);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dlhm_tv_continue_game").performClick());
    }

    @Test
    public void exitDialogContinuesOrEndsTheGame() throws Exception {
        script("ExitGame", "");
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(view(exit.getWindow().getDecorView(), "dlhm_tv_continue_game").performClick());
        assertFalse(exit.isShowing());

        script("ExitGame", "");
        // The wait needs a dialog other than the one just dismissed.
        Wait.until(() -> ShadowDialog.getLatestDialog() != exit);
        View quit = view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dlhm_tv_exit_game");
        // The SecurityManager allows every permission, so it can later be put back. It turns
        // System.exit into a SecurityException whose message records the status, and it is
        // restored in finally whatever happens.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String ended = null;
        try {
            quit.performClick();
            Wait.idleFor(100);
        } catch (SecurityException e) {
            ended = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", ended);
        // Besides exiting with status 0, the game activity is finishing.
        assertTrue(game.isFinishing());
    }

    /**
     * Collects the NoticeDialog fragments currently attached to the game activity's fragment
     * manager.
     */
    private List<NoticeDialog> notices() {
        List<NoticeDialog> out = new java.util.ArrayList<>();
        for (android.app.Fragment f : game.getFragmentManager().getFragments()) {
            if (f instanceof NoticeDialog) {
                out.add((NoticeDialog) f);
            }
        }
        return out;
    }

    private static String text(android.app.Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static void toast(String text) {
        // The wait is for the exact text, because the toast can follow a backend answer rather
        // than the tap itself.
        Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
