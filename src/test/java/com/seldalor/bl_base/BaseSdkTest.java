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

import com.seldalor.bl_init.module.ScriptSession;
import com.seldalor.common_utils.PreferenceUtil;
import com.seldalor.float_window.FloatProviderTest;
import com.seldalor.float_window.ui.FloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Wait;

/** A page's file input in the user centre over the game: the game activity's result reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class BaseSdkTest {

    @Test
    public void galleryPictureChosenFromThePageReachesIt() throws Exception {
        ScriptSession session = ScriptSession.start();
        session.init();
        session.enterAsTourist();
        FloatProviderTest.find(session.game.getWindow().getDecorView(), FloatView.class).performClick();
        Wait.idleFor(0);
        DialogFragment centre = (DialogFragment) session.game.getFragmentManager().findFragmentByTag("SkinDialog");
        WebView page = FloatProviderTest.find(centre.getDialog().getWindow().getDecorView(), WebView.class);
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();

        PreferenceUtil.putBoolean(session.game, "allow_access_photo", true);
        Uri[][] chosen = new Uri[1][];
        chrome.onShowFileChooser(page, uris -> chosen[0] = uris, null);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(1);
        Intent pick = shadowOf(session.game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(session.game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Wait.idleFor(0);
        assertArrayEquals(new Uri[]{picture}, chosen[0]);
    }
}
