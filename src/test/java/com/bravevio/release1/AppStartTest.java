/*
 * Drives the launcher activity under Robolectric and checks each way out of the agreement dialog.
 * Agreeing stores the choice and starts the game activity, and refusing shows a second dialog
 * whose back button brings the agreement back. An agreement reply of 0 skips the dialog, and a
 * link in the agreement text opens a web page. Dialogs and their views are found through
 * ShadowDialog and resource names.
 */
package com.bravevio.release1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cocos.lib.JsbBridge;
import com.ralretec.bl_assembly.splash.BaseAgreeWebActivity;
import com.ralretec.union.common.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendServer;
import stub.backend.UnionRoutes;
import testsupport.Wait;

/** The launcher splash, the privacy agreement and the way on to the game activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
    }

    private void startSplash() {
        // setup runs create, start and resume; idling the main looper for a second then lets
        // delayed splash work run before a test looks for the dialog.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Wait.idleFor(1000);
    }

    private Dialog shownDialog() {
        // Waits until the most recent dialog is showing, so after a click the dialog returned is
        // the one that click opened.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Resolves a view id from its resource name in the app package, then looks it up in the
     * dialog's window or the activity; when no such id exists, the lookup gives null.
     */
    private static View view(Object root, String name) {
        Context c = root instanceof Dialog ? ((Dialog) root).getContext() : (Context) root;
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        return root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
    }

    @Test
    public void agreeingIsStoredAndTheGameStartsWithTheScriptBridge() throws Exception {
        startSplash();
        Dialog dialog = shownDialog();
        assertTrue(((TextView) view(dialog, "darkhorse_tv_content")).getText().toString().contains("《用户协议》和《隐私政策》"));
        view(dialog, "darkhorse_tv_agree").performClick();

        // Two PreferenceUtil classes are read: the agreement flag through the seldalor one, the
        // private URL through the imported ralretec one.
        assertTrue(com.seldalor.common_utils.PreferenceUtil.getBoolean(splash, "checked_dlhm_agreement"));
        assertEquals("http://127.0.0.1:18080/zeus/agreement/private", PreferenceUtil.getString(splash, "sdk_dlhm_private_url"));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the game activity is built from it by
        // hand before the script bridge is called.
        Robolectric.buildActivity(GameActivity.class, next).setup();
        JsbBridge.clearReplies();
        assertTrue(JsbBridge.callByScript("IsLogin", ""));
        assertEquals("IsLogin", JsbBridge.replies().get(0)[0]);
    }

    @Test
    public void refusingAsksAgainAndBackReturnsToTheAgreement() {
        startSplash();
        Dialog agreement = shownDialog();
        view(agreement, "darkhorse_tv_refuse").performClick();
        Dialog sure = shownDialog();
        // The refuse click must hide the agreement and show a separate dialog in its place.
        assertNotSame(agreement, sure);
        assertFalse(agreement.isShowing());
        view(sure, "ralretec_agent_agree_tv_back").performClick();
        Dialog again = shownDialog();
        assertFalse(sure.isShowing());
        assertTrue(view(again, "darkhorse_tv_agree") != null);
        // Neither refusing nor going back may start another activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutAnAgreementToShowTheGameStartsAtOnce() {
        // Must come before startSplash; with it no dialog appears and the splash finishes by
        // itself.
        UnionRoutes.setAgreementRet(0);
        startSplash();
        Wait.until(() -> splash.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkOpensTheAgreementPageAndBackClosesIt() {
        startSplash();
        TextView content = (TextView) view(shownDialog(), "darkhorse_tv_content");
        Spanned text = (Spanned) content.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Only the span covering the privacy-policy title is clicked; other spans in the text
            // are left alone.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals("《隐私政策》")) {
                span.onClick(content);
            }
        }
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(BaseAgreeWebActivity.class.getName(), intent.getComponent().getClassName());
        BaseAgreeWebActivity page = Robolectric.buildActivity(BaseAgreeWebActivity.class, intent).setup().get();
        WebView web = (WebView) view(page, "agree_webview");
        // The page loads the same private URL that the first test finds stored after agreeing.
        assertEquals("http://127.0.0.1:18080/zeus/agreement/private", shadowOf(web).getLastLoadedUrl());
        view(page, "dl_agent_image_back").performClick();
        assertTrue(page.isFinishing());
    }
}
