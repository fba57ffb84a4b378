/*
 * Checks that a file chosen from the user centre's web page, opened from the float ball over the
 * game, reaches the page's file callback once the game activity receives the picker result.
 * openGalleryFromThePage stops once the gallery pick intent has been started, and each test then
 * feeds the game a result for it. The second test also registers observers that remove themselves
 * or throw, to show the result still reaches the page.
 */
package com.seldalor.bl_base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralretec.union.base.channelapi.ChannelInterface;
import com.seldalor.bl_base.common.event.EventMessage;
import com.seldalor.bl_base.common.event.IObserver;
import com.seldalor.bl_base.common.event.ObserverManager;
import com.seldalor.bl_init.module.ScriptSession;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.float_window.FloatProviderTest;
import com.seldalor.float_window.ui.FloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.Wait;

/** A page's file input in the user centre over the game: the game activity's result reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class BaseSdkTest {
    private ScriptSession session;
    private Intent pick;
    /**
     * One-element holder the file callback lambda can write into; it stays null until the page
     * receives a result.
     */
    private final Uri[][] chosen = new Uri[1][];
    private final Uri picture = Uri.parse("content://media/external/images/media/7");

    /** Opens the user centre from the float ball and its page's file input on the gallery. */
    private void openGalleryFromThePage() throws Exception {
        session = ScriptSession.start();
        session.init();
        session.enterAsTourist();
        FloatProviderTest.find(session.game.getWindow().getDecorView(), FloatView.class).performClick();
        // Runs what the click posted before the dialog fragment is looked up.
        Wait.idleFor(0);
        DialogFragment centre = (DialogFragment) session.game.getFragmentManager().findFragmentByTag("SkinDialog");
        WebView page = FloatProviderTest.find(centre.getDialog().getWindow().getDecorView(), WebView.class);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();

        // Stored before the chooser opens; the flow then expects item 1 of the chooser to start an
        // ACTION_PICK for result, which the assertion checks.
        PreferenceUtil.putBoolean(session.game, "allow_access_photo", true);
        // The file-chooser params are null; the callback only records the URIs it is handed.
        chrome.onShowFileChooser(page, uris -> chosen[0] = uris, null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1);
        pick = shadowOf(session.game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
    }

    @Test
    public void galleryPictureChosenFromThePageReachesIt() throws Exception {
        openGalleryFromThePage();
        shadowOf(session.game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Wait.idleFor(0);
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
    }

    @Test
    public void resultsGoOnReachingEveryObserverAfterOneLeavesAndOneFailsInItsUpdate() throws Exception {
        openGalleryFromThePage();
        List<EventMessage> seen = new ArrayList<>();
        ObserverManager.getInstance().registerObserver(new IObserver() {
            @Override
            public void update(EventMessage message) {
                // Removes itself from inside its own update, while delivery is still going on.
                ObserverManager.getInstance().removeObserver(this);
            }
        });
        IObserver failing = message -> {
            seen.add(message);
            // Throws only on its first message, so a second delivery shows it stayed registered.
            if (seen.size() == 1) {
                throw new IllegalStateException("observer failed");
            }
        };
        ObserverManager.getInstance().registerObserver(failing);
        try {
            // A result of the game's own request, before the picture comes back.
            ChannelInterface.onActivityResult(session.game, 1, Activity.RESULT_CANCELED, null);
        } catch (IllegalStateException expected) {
        }
        shadowOf(session.game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Wait.idleFor(0);
        // ObserverManager is a singleton, so the test observer is unregistered before the next
        // test.
        ObserverManager.getInstance().removeObserver(failing);
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
        // One message for the cancelled result and one for the picture.
        assertEquals(2, seen.size());
    }
}
