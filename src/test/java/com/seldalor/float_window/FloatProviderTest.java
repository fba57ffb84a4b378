/*
 * Runs a scripted session to a tourist login and follows the float ball through it. The ball is
 * looked up in the game window's view tree. A click on it must add the dialog fragment tagged
 * SkinDialog, whose WebView loads the user-centre page, and the script's Logout must take the ball
 * off the window again. find is the depth-first search used for both the ball and the WebView.
 */
package com.seldalor.float_window;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.seldalor.bl_init.module.ScriptSession;
import com.seldalor.float_window.ui.FloatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Wait;

/** The float ball over the game: after login, a click opens the user centre; logout removes it. */
@RunWith(RobolectricTestRunner.class)
public class FloatProviderTest {

    @Test
    public void ballShownAfterLoginOpensTheUserCentreAndLeavesOnLogout() throws Exception {
        ScriptSession session = ScriptSession.start();
        session.init();
        session.enterAsTourist();
        FloatView ball = find(session.game.getWindow().getDecorView(), FloatView.class);
        assertNotNull(ball);

        ball.performClick();
        // idleFor(0) runs what the click posted to the main looper without moving its clock, so
        // the fragment is committed before the lookup by tag.
        Wait.idleFor(0);
        DialogFragment centre = (DialogFragment) session.game.getFragmentManager().findFragmentByTag("SkinDialog");
        assertNotNull(centre);
        WebView page = find(centre.getDialog().getWindow().getDecorView(), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the start and the end of the URL are checked; the timestamp value between them is
        // not fixed by the test.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/spirit/myCenter/index.html?timestamp="));
        assertTrue(url, url.endsWith("#/sdkIndex"));

        session.script("Logout", "");
        assertNull(find(session.game.getWindow().getDecorView(), FloatView.class));
    }

    /** The first view of the type under the root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Pre-order and depth-first: the root itself wins over its children, and the first match
        // in child order is returned. A view that is not a group and does not match gives null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
