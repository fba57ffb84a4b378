/*
 * Launcher activity that reuses the agreement splash of BaseAgreeSplashActivity and only decides
 * how an agreement link opens: in the app's own BaseAgreeWebActivity rather than an external
 * browser.
 */
package com.bravevio.release1;

import android.content.Context;
import android.content.Intent;

import com.ralretec.bl_assembly.splash.BaseAgreeSplashActivity;
import com.ralretec.bl_assembly.splash.BaseAgreeWebActivity;

/**
 * The game's launcher: the agreement splash, whose links open the agreement page.
 */
public class SplashActivity extends BaseAgreeSplashActivity {

    @Override
    protected void jumpToBrowser(Context context, String url) {
        // BaseAgreeWebActivity.URL_ACTION_KEY
        context.startActivity(new Intent(context, BaseAgreeWebActivity.class).putExtra("url_action_key", url));
    }
}
